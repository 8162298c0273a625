/*
 * Wraps an outgoing HTTP body so that reading it reports progress to a listener. Size, type,
 * headers and status come straight from the delegate. Only the bytes are re-read, through one
 * channel that is built when the object is created.
 */
package app.observable

import io.ktor.client.utils.observable
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

internal class ObservableContent(
    private val delegate: OutgoingContent,
    private val callContext: CoroutineContext,
    private val listener: suspend (bytesSentTotal: Long, contentLength: Long) -> Unit
) : OutgoingContent.ReadChannelContent() {
    /**
     * Each delegate kind becomes one ByteReadChannel. For write-channel content, a GlobalScope
     * writer running in callContext starts at construction and fills the channel, flushing each
     * write.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private val body: ByteReadChannel = when (delegate) {
        is OutgoingContent.ByteArrayContent -> ByteReadChannel(delegate.bytes())
        is OutgoingContent.NoContent -> ByteReadChannel.Empty
        is OutgoingContent.WriteChannelContent ->
            GlobalScope.writer(
                callContext,
                autoFlush = true
            ) {
                delegate.writeTo(channel)
            }.channel
        is OutgoingContent.ReadChannelContent -> delegate.readFrom()
        else -> throw NoWhenBranchMatchedException()
    }

    override val contentLength: Long? get() = delegate.contentLength

    override val contentType: ContentType? get() = delegate.contentType

    override val headers: Headers get() = delegate.headers

    override val status: HttpStatusCode? get() = delegate.status

    /**
     * Calls to readFrom all wrap the same body. The listener gets running byte totals and the
     * delegate's content length.
     */
    override fun readFrom(): ByteReadChannel =
        body.observable(
            callContext,
            contentLength,
            listener,
        )
}
