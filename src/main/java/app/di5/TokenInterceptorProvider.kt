/*
 * Koin factory that returns a TokenInterceptor as an OkHttp Interceptor, built from the scope's
 * ContextDataSource and RequestFilter. ContextBinding builds a RequestFilter as a host matcher.
 */
package app.di5

import app.ads.network.ContextDataSource
import app.interceptor.TokenInterceptor
import app.network.RequestFilter
import okhttp3.Interceptor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object TokenInterceptorProvider : Function2<Scope, ParametersHolder, Interceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Interceptor {
        return TokenInterceptor(
            scope.get<ContextDataSource>(),
            scope.get<RequestFilter>(),
        )
    }
}
