/*
 * Bridges OkHttp's callback to a suspended coroutine. A response resumes the continuation with it,
 * and an IOException resumes it with requestData.toFailure(e). Cancellation suppresses either
 * resume.
 */
package websocket

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import io.ktor.client.request.HttpRequestData

internal class WebSocketCallback(
    private val requestData: HttpRequestData,
    private val continuation: CancellableContinuation<Response>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isCancelled) return
        continuation.resumeWithException(requestData.toFailure(e))
    }

    override fun onResponse(call: Call, response: Response) {
        if (call.isCanceled()) return
        continuation.resume(response)
    }
}
