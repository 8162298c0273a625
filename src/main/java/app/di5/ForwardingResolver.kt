package app.di5

import app.rx.SessionSource
import app.session5.SessionEnvDataSource
import org.koin.core.scope.Scope

internal object ForwardingResolver: Function2<Scope, r40.a_2, SessionSource> {
  override fun invoke(scope: Scope, definitionParameters: r40.a_2): SessionSource {
    // Returns the scope's SessionEnvDataSource as a SessionSource, without creating a new object.
    return scope.get<SessionEnvDataSource>()
  }
}
