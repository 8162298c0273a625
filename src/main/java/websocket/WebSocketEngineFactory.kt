package websocket

import io.ktor.client.engine.HttpClientEngine as Engine
import io.ktor.client.engine.HttpClientEngineFactory as EngineFactory

object WebSocketEngineFactory : EngineFactory<WebSocketConfig> {

    /**
     * Each call starts from a fresh config and then applies the block to it.
     */
    override fun create(block: WebSocketConfig.() -> Unit): Engine =
        WebSocketConfig()
            .apply(block)
            .let { WebSocketEngine(it) }
}
