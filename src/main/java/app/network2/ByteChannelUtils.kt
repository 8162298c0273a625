/*
 * Wraps a byte channel in a new one that passes its bytes through while reporting progress. A
 * writer coroutine reads each available chunk into a pooled buffer and forwards it. After each
 * chunk it calls the listener with the running total and the content length, or -1 if the length
 * is unknown.
 */
package app.network2

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writer
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.close
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import io.ktor.utils.io.pool.ByteArrayPool

fun ByteReadChannel.observe(context: CoroutineContext, contentLength: Long?, listener: suspend (totalRead: Long, total: Long) -> Unit): ByteReadChannel {
    return GlobalScope.writer(context, autoFlush = true) {
        val buffer = ByteArrayPool.borrow()
        var totalRead = 0L
        val actualTotal = contentLength ?: -1L

        try {
            while (true) {
                if (isClosedForRead) break
                val rc = readAvailable(buffer)
                if (rc == -1) break
                channel.writeFully(buffer, 0, rc)
                totalRead += rc
                listener(totalRead, actualTotal)
            }
            val cause = closedCause

            channel.close(cause)
            // An empty body that ended without error still gets one listener call, reporting zero
            // bytes read.
            if (cause == null && totalRead == 0L) listener(totalRead, actualTotal)
        } finally {
            ByteArrayPool.recycle(buffer)
        }
    }.channel
}
