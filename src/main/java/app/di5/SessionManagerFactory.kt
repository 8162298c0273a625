/*
 * Koin definition that builds the SessionMonitor claims synchronizer from three scope-resolved
 * sources. Both the new-claims and revoked-claims handlers are CompletableComplete, so neither
 * adds work beyond an immediate completion.
 */
package app.di5

import app.identity3.createClaimsSynchronizer
import identity.data.SessionMonitor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object SessionManagerFactory: Function2<Scope, ParametersHolder, SessionMonitor>  {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SessionMonitor {
    return SessionMonitor.createClaimsSynchronizer(
        sessionInfoDataSource = scope.get(),
        identityDataSource = scope.get(),
        additionalNewClaimsHandler = CompletableComplete,
        additionalRevokedClaimsHandler = CompletableComplete,
        airshipDataSource = scope.get(),
    )
  }

}
