package app.authentication

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig

/**
 * A new ktor client with the given configuration, on the engine the class path offers (OkHttp).
 */
internal fun config(block: HttpClientConfig<*>.() -> Unit): HttpClient = HttpClient(block)
