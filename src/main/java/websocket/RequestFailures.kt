package websocket

import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.request.HttpRequestData
import java.io.IOException

/**
 * A timed-out connect or read becomes ktor's timeout exception naming the request; other failures pass as they are.
 */
internal fun HttpRequestData.toFailure(cause: IOException): Throwable = when {
    cause is java.net.SocketTimeoutException && cause.message?.contains("connect", ignoreCase = true) == true ->
        ConnectTimeoutException("Connect timeout has expired [url=$url]", cause)
    cause is java.net.SocketTimeoutException -> SocketTimeoutException("Socket timeout has expired [url=$url]", cause)
    else -> cause
}
