package com.caltano.tsmc.data.identity

import app.identity3.TsmcErrorThrowable
import retrofit2.HttpException

/**
 * Parses the error response in the body and transforms it into a [TSMCErrorResponse] model
 */
fun HttpException.parseErrorResponse(): TSMCErrorResponse? {
    try {
        // Requesting Long.MAX_VALUE buffers the whole error body, and the clone is read instead.
        // That leaves the original buffer unconsumed for other readers.
        val copied = response()?.errorBody()?.source()?.run {
            request(java.lang.Long.MAX_VALUE)
            buffer().clone()
        }
        // Unreadable or "null" JSON also ends in null, because every exception is caught below.
        return copied?.use { checkNotNull(TSMCErrorResponse.jsonAdapter.fromJson(it)) }
    } catch (e: Exception) {
        return null
    }
}

/**
 * Wraps the HTTP exception into a [TsmcErrorThrowable]
 */
fun HttpException.wrapHttpException(): TsmcErrorThrowable {
    return TsmcErrorThrowable(this)
}
