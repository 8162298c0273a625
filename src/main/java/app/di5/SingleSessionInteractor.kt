/*
 * Builds a SessionInteractor through createInteractor from three sources resolved unqualified in
 * the scope: the session source, the user session data source and the environment source.
 */
package app.di5

import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.session5.AppEnvDataSource
import app.session5.SessionInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleSessionInteractor : Lambda<SessionInteractor>(2), Function2<Scope, ParametersHolder, SessionInteractor> {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SessionInteractor {
        // This uses app.session5.AppEnvDataSource, looked up under its own class, not the
        // app.core2 type of the same name.
        return SessionInteractor.createInteractor(scope.get<SessionSource>(SessionSource::class, null, null), scope.get<UserSessionDataSource>(UserSessionDataSource::class, null, null), scope.get<AppEnvDataSource>(AppEnvDataSource::class, null, null))
    }
}
