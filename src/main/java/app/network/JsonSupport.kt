/*
 * Ktor client helpers for building Headers from pairs and installing JSON content negotiation.
 */
package app.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Empty input gives Headers.Empty; a repeated name keeps each of its values in order.
 */
internal fun List<Pair<String, String>>.toHeaders() =
    if (isEmpty()) Headers.Empty
    else HeadersBuilder()
        .apply { onEach { append(it.first, it.second) } }
        .build()

/**
 * The default Json rejects unknown keys but accepts lenient input.
 */
internal fun HttpClientConfig<*>.installJson(kxsJson: Json = Json {
    ignoreUnknownKeys = false
    isLenient = true
}) {
    install(ContentNegotiation) { json(kxsJson) }
}
