/*
 * Builds an engine by applying the caller's block to a fresh WebSocketConfig, then passing that
 * config to WebSocketEngine.
 */
package websocket

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory

object WebSocketEngineFactory : HttpClientEngineFactory<WebSocketConfig> {

    override fun create(block: WebSocketConfig.() -> Unit): HttpClientEngine =
        WebSocketConfig()
            .apply(block)
            .let { WebSocketEngine(it) }
}
