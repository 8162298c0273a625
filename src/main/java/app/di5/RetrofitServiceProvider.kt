/*
 * Koin factory for ServiceFactory, created from the scope's BaseUrlProvider, OkHttpClient and
 * Retrofit.Builder. DeviceIdentityProvider builds a BaseUrlProvider that reads its string again on
 * each access.
 */
package app.di5

import app.network.BaseUrlProvider
import app.network.ServiceFactory
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

internal object RetrofitServiceProvider : Function2<Scope, ParametersHolder, ServiceFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ServiceFactory {
        val urlProvider = scope.get<BaseUrlProvider>()
        val client = scope.get<OkHttpClient>()
        val retrofit = scope.get<Retrofit.Builder>()
        return ServiceFactory.create(urlProvider, client, retrofit)
    }
}
