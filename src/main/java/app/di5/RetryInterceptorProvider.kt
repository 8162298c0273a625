/*
 * Koin factory for an OkHttp Interceptor backed by SessionRefreshInterceptor, which receives the
 * scope's UserSessionDataSource and SessionSource. HeaderInterceptorFactory also requests the
 * SessionSource binding.
 */
package app.di5

import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.client.SessionRefreshInterceptor
import okhttp3.Interceptor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object RetryInterceptorProvider : Function2<Scope, ParametersHolder, Interceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Interceptor {
        return SessionRefreshInterceptor(
            scope.get<UserSessionDataSource>(),
            scope.get<SessionSource>(),
        )
    }
}
