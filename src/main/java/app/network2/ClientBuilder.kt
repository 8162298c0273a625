/*
 * Builds Headers by applying the given block to a fresh HeadersBuilder.
 */
package app.network2

import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder

 fun build(block: HeadersBuilder.() -> Unit): Headers {
    val builder = HeadersBuilder()

    block(builder)
    return builder.build()
}
