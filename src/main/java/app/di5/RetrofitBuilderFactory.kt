/*
 * Prepares a Retrofit builder from the Koin-bound converter factory and OkHttpClient, with an
 * RxJava 2 call adapter so service methods can return Rx types. No base URL is set, so callers
 * must add one before build.
 */
package app.di5

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RetrofitBuilderFactory {
    fun create(scope: Scope, parameters: ParametersHolder): Retrofit.Builder {
        val builder = Retrofit.Builder()
            .addConverterFactory(scope.get<Converter.Factory>())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(scope.get<OkHttpClient>())
        return builder
    }
}
