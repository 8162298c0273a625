package ads.telemetry

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig

object HttpClientFactory {
    fun createHttpClient(config: HttpClientConfig<*>.() -> Unit): HttpClient {
        return HttpClient(lx.a_2) {
            // The caller's configuration block is applied to every client this factory builds.
            config()
        }
    }
}
