package app.network2

import content.NullBodyMarker

/**
 * Body marker for a request without content; its length is always zero.
 */
object EmptyContent : NullBodyMarker.NoContent() {

    override val contentLength: Long = 0

    override fun toString(): String {
        return "EmptyContent"
    }
}
