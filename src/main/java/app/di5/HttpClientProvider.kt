/*
 * Koin factory for the Ktor HttpClient. It creates the client on the OkHttp engine with
 * KtorClientConfig, reads the stored install id from the app's shared preferences, and attaches
 * request headers built from the context, the app name and that id.
 */
package app.di5

import app.session4.attachRequestHeaders
import io.ktor.client.HttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import sysnify.com.luckyrelationshop.R
import org.koin.core.parameter.ParametersHolder
import io.ktor.client.engine.okhttp.OkHttp

internal object HttpClientProvider : Function2<Scope, ParametersHolder, HttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpClient {
        val nativeEngine = OkHttp
        val client = HttpClient(nativeEngine, KtorClientConfig)
        val context = scope.androidContext()

        // Mode 0 is Context.MODE_PRIVATE. If no installId is stored, or getString yields null, the
        // header receives an empty string.
        val installId = context
            .getSharedPreferences(
                context.getString(R.string.swiftly_framework_app_normal_prefs),
                0,
            )
            .getString("installId", "")

        // Both the in-store id and the selected store lambdas always return an empty string.
        client.attachRequestHeaders(
            context,
            appName = "exampletenant",
            installId = installId ?: "",
            provideInStoreId = { "" },
            provideSelectedStore = { "" }
        )

        return client
    }
}
