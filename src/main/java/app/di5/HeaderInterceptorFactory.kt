/*
 * Koin factory that builds a SessionHeaderInterceptor and exposes it as an OkHttp Interceptor. It
 * combines fixed platform, version, application id and version code strings, the device's OS
 * release, model and manufacturer, and the session, favorite store and request filter sources from
 * the scope.
 */
package app.di5

import android.os.Build
import app.network.RequestFilter
import app.rx.SessionSource
import app.client.SessionHeaderInterceptor
import okhttp3.Interceptor
import org.koin.core.scope.Scope
import store.repository.FavoriteStoreIdSource
import store.repository.asHeaderDataSource
import org.koin.core.parameter.ParametersHolder

internal object HeaderInterceptorFactory : Function2<Scope, ParametersHolder, Interceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Interceptor {
        // The arguments are positional, so their order must follow SessionHeaderInterceptor's
        // constructor. Null Build fields become "unknown". The same version and id strings are
        // also passed to installClientPipeline in KtorClientConfig.
        return SessionHeaderInterceptor(
            "Android",
            "4.8.3",
            "com.example.tenantapp",
            "408003001",
            android.os.Build.VERSION.RELEASE ?: "unknown",
            Build.MODEL ?: "unknown",
            Build.MANUFACTURER ?: "unknown",
            object : SessionHeaderInterceptor.AccessTokenProvider {
                override fun getAccessToken(): String {
                    return ""
                }
            },
            scope.get<SessionSource>(),
            scope.get<FavoriteStoreIdSource>().asHeaderDataSource(),
            scope.get<RequestFilter>(),
        )
    }
}
