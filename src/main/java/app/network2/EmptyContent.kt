/*
 * Outgoing request body that carries no content and declares a length of zero.
 */
package app.network2

import io.ktor.http.content.OutgoingContent

object EmptyContent : OutgoingContent.NoContent() {

    override val contentLength: Long = 0

    override fun toString(): String {
        return "EmptyContent"
    }
}
