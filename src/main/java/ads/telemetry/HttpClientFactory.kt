/*
 * Creates Ktor clients on the OkHttp engine and applies the caller's configuration block to each
 * one.
 */
package ads.telemetry

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp

object HttpClientFactory {
    fun createHttpClient(config: HttpClientConfig<*>.() -> Unit): HttpClient {
        return HttpClient(OkHttp) {
            config()
        }
    }
}
