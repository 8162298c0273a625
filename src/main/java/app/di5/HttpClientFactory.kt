/*
 * invoke builds the version-check ApiClient from a fixed app type and version, an OkHttpClient
 * taken from the scope and an environment supplier. create separately assembles an OkHttpClient
 * from interceptors and a cache that all come from the scope.
 */
package app.di5

import app.client.SessionHeaderInterceptor
import app.compatibility.shopperAndroidAppType
import app.flavor.AppFlavor
import app.versioncheck.ApiClient
import app.versioncheck.createVersionCheckClient
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import versioncheck.VersionChecker

internal object HttpClientFactory: Function2<Scope, ParametersHolder, ApiClient>{
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ApiClient {
    // ClientIdSupplier holds the scope rather than a value, so the environment string is looked up
    // again each time it is invoked.
    val apiClient =
        VersionChecker.createVersionCheckClient(
                appTypeString = shopperAndroidAppType(AppFlavor.FACTORY),
                appVersionString = "4.8.3",
                okHttpClient = scope.get(),
                currentEnvironment = ClientIdSupplier(scope),
        )
    return apiClient
  }

    fun create(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        // Application interceptors run in the order they are added, so the logger sees the session
        // header that is added before it.
        return OkHttpClient.Builder()
            .addInterceptor(scope.get<SessionHeaderInterceptor>())
            .addInterceptor(scope.get<Interceptor>(StringQualifier("okhttp logging interceptor")))
            .addInterceptor(scope.get<Interceptor>(StringQualifier("ad context override interceptor")))
            .addInterceptor(scope.get<Interceptor>(StringQualifier("network status interceptor")))
            .cache(scope.get<Cache>())
            .build()
    }
}
