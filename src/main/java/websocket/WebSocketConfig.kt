/*
 * Engine settings: a client the caller may set, plus fixed defaults for the factory, a builder
 * block disabling redirects and enabling connection retries, and pingInterval.
 */
package websocket

import io.ktor.client.engine.HttpClientEngineConfig
import okhttp3.OkHttpClient
import okhttp3.WebSocket

class WebSocketConfig : HttpClientEngineConfig() {
   var client : OkHttpClient? = null
    val factory : WebSocket.Factory? = null
    val builderConfigurer : OkHttpClient.Builder.() -> Unit = {
        followRedirects(false)
        followSslRedirects(false)
        retryOnConnectionFailure(true)
    }
    val pingInterval : Int = 10
}
