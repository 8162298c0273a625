package app.net

import nx.x_2

suspend fun x_2.asErrorResponseThrowable(): ErrorResponseException {
    // Any failure reading the body leaves payload null, but the status is still reported.
    val payload = try {
        a().V0().receive<ErrorResponse>()
    } catch (e: Exception) {
        null
    }
    return ErrorResponseException(payload, a().i().a0())
}
