package app.di5

import app.net.installSwiftlyClient
import app.network.installJson
import io.ktor.client.HttpClientConfig
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.json.Json
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.logging.Logging as KtorLogging

internal object KtorClientConfig : Function1<HttpClientConfig<OkHttpConfig>, Unit> {
    override fun invoke(client: HttpClientConfig<OkHttpConfig>) {
        client.install(KtorLogging, LoggingConfig)
        // The app version, code and package repeat the strings in HeaderInterceptorFactory; change
        // both together. A null OS release becomes "unknown".
        client.installSwiftlyClient(
            clientId = "exampletenant",
            clientAppName = "4.8.3",
            clientAppCode = "408003001",
            clientAppPackage = "com.example.tenantapp",
            clientOsType = "Android",
            clientOsVersion = android.os.Build.VERSION.RELEASE ?: "unknown",
            timeoutConfig = 30.seconds,
        )

        // The Json instance is built once per client, from JsonConfig.
        client.installJson(
            Json(builderAction = JsonConfig)
        )
    }
}
