package app.di5

import app.client.SessionHeaderInterceptor
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

object HttpClientFactory {
    fun create(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        // OkHttp runs application interceptors in the order added, so logging sees the session
        // header but not the changes of the two interceptors after it.
        return OkHttpClient.Builder()
            .addInterceptor(scope.get<SessionHeaderInterceptor>())
            .addInterceptor(scope.get<Interceptor>(StringQualifier("okhttp logging interceptor")))
            .addInterceptor(scope.get<Interceptor>(StringQualifier("ad context override interceptor")))
            .addInterceptor(scope.get<Interceptor>(StringQualifier("network status interceptor")))
            .cache(scope.get<Cache>())
            .build()
    }
}
