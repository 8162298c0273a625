// Stand-in for the shopper account service's GraphQL fields (getZalteVo, createZalteVo, updateZalteVo), which can't be
// had: it holds each shopper's account attributes by shopper id and works out the account's calculations from them:
// a shopper who opted in as over 21 (optInOver21) with a date of birth is over 21 when that date is 21 years back or more;
// until then over21 is undecided (null) and the shopper may verify; once refused (not over 21) no retry is left.
// An update merges the attributes sent, so the next getZalteVo shows the verification's result.
package stubs.server

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

object ZalteVoStandIn {
    private val accounts = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /** Holds [shopperId]'s account with [attributes] (ShopperAttributes' names, dob as yyyy-MM-dd) and answers its calls. */
    fun hold(shopperId: String, attributes: Map<String, Any?> = emptyMap()) {
        accounts.clear()
        accounts[shopperId] = attributes.toMutableMap()
        StandInServer.data["getZalteVo"] = StandInServer.Resolver { arguments -> answer(arguments["swiftlyShopperId"].toString()) }
        StandInServer.registerMutation("createZalteVo") { arguments, _ ->
            val id = arguments["swiftlyShopperId"].toString()
            accounts[id] = sent(arguments).toMutableMap()
            answer(id)
        }
        StandInServer.registerMutation("updateZalteVo") { arguments, _ ->
            val id = arguments["swiftlyShopperId"].toString()
            val account = accounts[id] ?: throw IllegalArgumentException("No shopper account $id")
            account.putAll(sent(arguments))
            answer(id)
        }
    }

    /** The attributes [shopperId]'s account holds now. */
    fun attributes(shopperId: String): Map<String, Any?>? = accounts[shopperId]?.toMap()

    @Suppress("UNCHECKED_CAST")
    private fun sent(arguments: Map<String, Any?>): Map<String, Any?> =
        (arguments["changes"] ?: arguments["attributes"]) as? Map<String, Any?> ?: emptyMap()

    private fun answer(shopperId: String): Map<String, Any?>? {
        val attributes = accounts[shopperId] ?: return null
        val over21 = over21(attributes)
        return mapOf(
            "swiftlyShopperId" to shopperId,
            "attributes" to attributes,
            "calculations" to mapOf("over21" to over21, "canRetryAgeVerification" to (over21 == null), "loyaltyCardId" to null),
        )
    }

    private fun over21(attributes: Map<String, Any?>): Boolean? {
        if (attributes["optInOver21"] != true) return null
        val dob = attributes["dob"]?.toString()?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: return null
        return !dob.plusYears(21).isAfter(LocalDate.now())
    }
}
