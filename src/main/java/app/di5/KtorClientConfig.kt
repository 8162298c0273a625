/*
 * Configures the OkHttp-engine Ktor client that HttpClientProvider creates. It installs logging
 * with LoggingConfig, then the client pipeline with the app's fixed identity strings and a connect
 * timeout, then JSON handling built from a Json set up by JsonConfig.
 */
package app.di5

import app.net.installClientPipeline
import app.network.installJson
import io.ktor.client.HttpClientConfig
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.json.Json
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.logging.Logging

internal object KtorClientConfig : Function1<HttpClientConfig<OkHttpConfig>, Unit> {
    override fun invoke(client: HttpClientConfig<OkHttpConfig>) {
        client.install(Logging, LoggingConfig)
        // The expression 30.seconds.inWholeMilliseconds gives 30000, so the pipeline receives the
        // timeout in milliseconds.
        client.installClientPipeline(
            appName = "exampletenant",
            appVersionName = "4.8.3",
            appVersionCode = "408003001",
            appId = "com.example.tenantapp",
            platform = "Android",
            osVersion = android.os.Build.VERSION.RELEASE ?: "unknown",
            connectTimeout = 30.seconds.inWholeMilliseconds,
        )

        client.installJson(
            Json(builderAction = JsonConfig)
        )
    }
}
