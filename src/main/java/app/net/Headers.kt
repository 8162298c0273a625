package app.net

import app.network.AuthorizedCaller
import app.network.JsonSupport
import java.util.UUID
import tx.c_2
import yx.o0_2

fun c_2.addHeaders(
    requestId: String = UUID.randomUUID().toString(),
    apiKey: String? = null,
    otherContext: List<Pair<String, String>> = emptyList()
) {
    // Every request gets a request id, random unless one is passed.
    a().g("X-PrestoQ-Api-RequestId",requestId)

    // The authorization header is set only when an API key is given.
    apiKey?.let {
        a().g(o0_2.a.f(), AuthorizedCaller.authorizationValue(it))
    }

    // Skips the call entirely when there is no extra context.
    if(otherContext.isNotEmpty())
        a().a(JsonSupport.toHeaders(otherContext))
}


fun buildHeaders(
    apiKey: String? = null,
    operationId: String = UUID.randomUUID().toString().split("-")[0],
    requestId: String = UUID.randomUUID().toString(),
    extraHeaders: () -> List<Pair<String, String>> = { emptyList() },
): List<Pair<String, String>> {
    val base = mutableListOf(
        "X-PrestoQ-Api-OperationId" to operationId,
        "X-PrestoQ-Api-RequestId" to requestId,
        *extraHeaders().toTypedArray(),
    )
    // The authorization pair always goes last, after any extra headers.
    apiKey?.let { base += o0_2.a.f() to AuthorizedCaller.authorizationValue(it) }
    return base
}
