package websocket

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp

/**
 * The OkHttp engine set up from a WebSocketConfig: its own client when one is given, else one built with the
 * config's builder settings and ping interval.
 */
class WebSocketEngine(config: WebSocketConfig) : HttpClientEngine by OkHttp.create({
    preconfigured = config.client
    webSocketFactory = config.factory
    config {
        config.builderConfigurer(this)
        pingInterval(config.pingInterval.toLong(), java.util.concurrent.TimeUnit.SECONDS)
    }
})
