/*
 * Koin definition that hands out the scope's SessionEnvDataSource as a SessionSource, so
 * SessionSource lookups get whatever that binding returns.
 */
package app.di5

import app.rx.SessionSource
import app.session5.SessionEnvDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ForwardingResolver: Function2<Scope, ParametersHolder, SessionSource> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SessionSource {
    return scope.get<SessionEnvDataSource>()
  }
}
