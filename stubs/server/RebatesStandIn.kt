// Stand-in for the rebates service, which can't be had: the chain's active rebates (all, by US state, by customer),
// a rebate by id, each customer's clipped and redeemed rebates, clipping (POST of rebate ids to the clipped path) and
// the customer's rebate wallet, and the cash out of a wallet's cashback to a PayPal email (POST under /cashout/). It
// answers from the rebates and wallets it holds; a clip, a redemption or a cash out shows in the next answer.
// StandInServer hands it every request under /rebates/ and /cashout/.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap

object RebatesStandIn {
    private const val PATH = "/rebates/"
    private const val CASHOUT = "/cashout/"

    /** The chain's rebates as the service describes them; "states" (optional) names the US states a rebate runs in. */
    @Volatile private var rebates: List<Map<String, Any?>> = emptyList()
    private val clipped = ConcurrentHashMap<String, MutableSet<String>>()
    private val redeemed = ConcurrentHashMap<String, MutableSet<String>>()
    /** Each customer's cashback: what the wallet holds and what of it expires soon, in cents. */
    private val wallets = ConcurrentHashMap<String, Pair<Int, Int>>()

    fun hold(rebates: List<Map<String, Any?>>) {
        this.rebates = rebates
        clipped.clear(); redeemed.clear(); wallets.clear(); payouts.clear()
    }

    fun rebate(id: String, brand: String, valueInCents: Int, vararg states: String): Map<String, Any?> = mapOf(
        "rebateId" to id, "brand" to brand, "category" to "Beverages", "shortDescription" to "$brand rebate",
        "valueInCents" to valueInCents, "valueDisplay" to display(valueInCents), "startDate" to "2026-01-01",
        "endDate" to "2099-12-31", "expirationDate" to "2099-12-31",
        "decorator" to "None", "states" to states.toList().ifEmpty { null },
    )

    fun holdWallet(customerId: String, cashbackInCents: Int, expiringSoonInCents: Int) {
        wallets[customerId] = cashbackInCents to expiringSoonInCents
    }

    /** What the shopper's purchase does at the till: a clipped rebate is redeemed and its value joins the wallet's cashback. */
    fun redeem(customerId: String, rebateId: String) {
        if (clipped[customerId]?.remove(rebateId) != true) return
        redeemed.getOrPut(customerId) { ConcurrentHashMap.newKeySet() }.add(rebateId)
        val value = rebates.first { it["rebateId"] == rebateId }["valueInCents"] as Int
        wallets.merge(customerId, value to 0) { (cash, soon), _ -> cash + value to soon }
    }

    fun clippedBy(customerId: String): Set<String> = clipped[customerId].orEmpty()

    /** Each customer's cash outs: the PayPal email and the cents paid out. */
    private val payouts = ConcurrentHashMap<String, MutableList<Pair<String, Int>>>()

    fun payoutsOf(customerId: String): List<Pair<String, Int>> = payouts[customerId].orEmpty()

    fun handles(path: String) = path.startsWith(PATH) || path.startsWith(CASHOUT)

    fun handle(exchange: HttpExchange) {
        if (StandInServer.pathOf(exchange).startsWith(CASHOUT)) return cashOut(exchange)
        val parts = StandInServer.pathOf(exchange).removePrefix(PATH).split('/').filter { it.isNotEmpty() }
        val chain = parts.getOrNull(1) ?: return notFound(exchange)
        val rest = parts.drop(2)
        when (parts[0]) {
            "active" -> when {
                rest.isEmpty() -> list(exchange, chain, null, null)
                rest.size == 2 && rest[0] == "state" -> list(exchange, chain, rest[1], null)
                rest.size == 2 && rest[0] == "customer" -> list(exchange, chain, null, rest[1])
                rest.size == 4 && rest[0] == "state" && rest[2] == "customer" -> list(exchange, chain, rest[1], rest[3])
                rest.size == 1 -> one(exchange, rest[0], null)
                rest.size == 2 -> one(exchange, rest[1], rest[0])
                else -> notFound(exchange)
            }
            "clipped" -> {
                val customer = rest.getOrNull(1)?.takeIf { rest[0] == "customer" } ?: return notFound(exchange)
                when {
                    rest.size == 3 && rest[2] == "redeemed" -> clippedAnswer(exchange, chain, customer, redeemed[customer].orEmpty())
                    rest.size != 2 -> notFound(exchange)
                    exchange.requestMethod == "POST" -> clip(exchange, customer)
                    else -> clippedAnswer(exchange, chain, customer, clipped[customer].orEmpty())
                }
            }
            "wallet" -> {
                val customer = rest.singleOrNull() ?: return notFound(exchange)
                val (cash, soon) = wallets[customer] ?: (0 to 0)
                StandInServer.send(exchange, 200, mapOf("cashbackDisplay" to display(cash), "cashbackInCents" to cash,
                    "expiringSoonDisplay" to display(soon), "expiringSoonInCents" to soon))
            }
            else -> notFound(exchange)
        }
    }

    /** cashout/{chain}/customer/{id}: the wallet's whole cashback goes to the email; a malformed email or an empty wallet is refused. */
    private fun cashOut(exchange: HttpExchange) {
        val parts = StandInServer.pathOf(exchange).removePrefix(CASHOUT).split('/').filter { it.isNotEmpty() }
        val customer = parts.getOrNull(2)?.takeIf { parts.size == 3 && parts[1] == "customer" && exchange.requestMethod == "POST" }
            ?: return notFound(exchange)
        val email = (StandInServer.json.fromJson(exchange.requestBody.reader().readText()) as? Map<*, *>)?.get("email")?.toString().orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return StandInServer.send(exchange, 400, mapOf("message" to "Invalid PayPal email"))
        val (cash, _) = wallets[customer] ?: (0 to 0)
        if (cash <= 0) return StandInServer.send(exchange, 400, mapOf("message" to "No cashback to cash out"))
        wallets[customer] = 0 to 0
        val batch = payouts.getOrPut(customer) { mutableListOf() }.apply { add(email to cash) }
        StandInServer.send(exchange, 200, mapOf("payoutBatchId" to "$customer-${batch.size}", "batchStatus" to "PENDING"))
    }

    private fun list(exchange: HttpExchange, chain: String, state: String?, customer: String?) {
        val active = rebates.filter { state == null || (it["states"] as List<*>?)?.contains(state) != false }
        StandInServer.send(exchange, 200, mapOf("tenant" to chain, "usState" to state,
            "activatedRebates" to active.map { answer(it, customer) }))
    }

    private fun one(exchange: HttpExchange, rebateId: String, customer: String?) {
        val rebate = rebates.firstOrNull { it["rebateId"] == rebateId } ?: return notFound(exchange)
        StandInServer.send(exchange, 200, answer(rebate, customer))
    }

    private fun clippedAnswer(exchange: HttpExchange, chain: String, customer: String, ids: Set<String>) =
        StandInServer.send(exchange, 200, mapOf("tenant" to chain,
            "rebatesClipped" to rebates.filter { it["rebateId"] in ids }.map { answer(it, customer) }))

    /** The body is the array of rebate ids to clip; unknown ids are refused. */
    private fun clip(exchange: HttpExchange, customer: String) {
        val ids = (StandInServer.json.fromJson(exchange.requestBody.reader().readText()) as? List<*>)?.map { it.toString() }
            ?: return StandInServer.send(exchange, 400, mapOf("message" to "Expected an array of rebate ids"))
        if (ids.any { id -> rebates.none { it["rebateId"] == id } }) return notFound(exchange)
        clipped.getOrPut(customer) { ConcurrentHashMap.newKeySet() }.addAll(ids)
        StandInServer.send(exchange, 200, ids)
    }

    private fun answer(rebate: Map<String, Any?>, customer: String?): Map<String, Any?> {
        val id = rebate["rebateId"]
        val status = when {
            customer != null && redeemed[customer]?.contains(id) == true -> "FullyRedeemed"
            customer != null && clipped[customer]?.contains(id) == true -> "Clipped"
            else -> "Available"
        }
        return rebate - "states" + ("status" to status)
    }

    private fun display(cents: Int) = "$%d.%02d".format(cents / 100, cents % 100)

    private fun notFound(exchange: HttpExchange) =
        StandInServer.send(exchange, 404, mapOf("message" to "No such resource: ${exchange.requestURI.path}"))
}
