// Stand-in for the shopping-list service, which can't be had: the default list of each user
// (shopping-list/api/legacy/shopping-lists/default), read with GET and replaced with PUT. The user is the subject
// of the bearer token that IdentityStandIn issued; a call without one reads and writes the anonymous list.
// StandInServer hands it every request under that path.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

object ShoppingListStandIn {
    private const val PATH = "/shopping-list/api/legacy/shopping-lists/default"
    private val json = StandInServer.json

    /** Each user's list as the service answers it: id, revision, items and whether it was migrated. */
    private val lists = ConcurrentHashMap<String, Map<String, Any?>>()

    /** Repeated slashes count as one, as base URLs that end in one are joined with paths that begin with one. */
    fun handles(path: String) = path.replace(Regex("/+"), "/") == PATH

    /** The items of [userId]'s list as they were last uploaded (null for the anonymous list). */
    fun items(userId: String?): List<Any?> = lists[userId ?: ANONYMOUS]?.get("items") as? List<Any?> ?: emptyList()

    fun reset() = lists.clear()

    fun handle(exchange: HttpExchange) {
        val user = subject(exchange.requestHeaders.getFirst("Authorization")) ?: ANONYMOUS
        when (exchange.requestMethod) {
            // A user who never uploaded has an empty list that is not migrated yet.
            "GET" -> StandInServer.send(exchange, 200, lists[user]
                ?: mapOf("id" to "default", "revision" to "0", "items" to emptyList<Any?>(), "migrated" to false))
            "PUT" -> {
                val body = json.fromJson(exchange.requestBody.reader().readText()) as? Map<*, *>
                    ?: return StandInServer.send(exchange, 400, mapOf("errorCode" to "BAD_REQUEST", "errorMessage" to "Expected a list"))
                val items = body["items"] as? List<*>
                    ?: return StandInServer.send(exchange, 400, mapOf("errorCode" to "BAD_REQUEST", "errorMessage" to "Expected items"))
                val list = lists.compute(user) { _, old ->
                    val revision = (old?.get("revision") as? String)?.toIntOrNull() ?: 0
                    mapOf("id" to "default", "revision" to (revision + 1).toString(), "items" to items, "migrated" to true)
                }
                StandInServer.send(exchange, 200, list)
            }
            else -> StandInServer.send(exchange, 405, mapOf("errorCode" to "METHOD_NOT_ALLOWED"))
        }
    }

    /** The "sub" of a bearer JWT, or null when there is no readable token. */
    private fun subject(authorization: String?): String? = runCatching {
        val payload = authorization!!.removePrefix("Bearer ").split('.')[1]
        (json.fromJson(String(Base64.getUrlDecoder().decode(payload))) as Map<*, *>)["sub"] as String
    }.getOrNull()

    private const val ANONYMOUS = "anonymous"
}
