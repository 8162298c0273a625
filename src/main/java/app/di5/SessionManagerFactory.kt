package app.di5

import app.identity3.createClaimsSynchronizer
import identity.data.SessionMonitor
import org.koin.core.scope.Scope

internal object SessionManagerFactory: Function2<Scope, r40.a_2, SessionMonitor>  {
  override fun invoke(scope: Scope, definitionParameters: r40.a_2): SessionMonitor {
    // Both claim callbacks complete immediately without doing anything. Every other dependency is
    // resolved from the Koin scope.
    return SessionMonitor.createClaimsSynchronizer(
        userSessionSource = scope.get(),
        identityDataSource = scope.get(),
        onClaimsFetched = CompletableComplete,
        onIdentityClaimsFetched = CompletableComplete,
        pushTagger = scope.get(),
    )
  }

}
