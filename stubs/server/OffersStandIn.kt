// Stand-in for the offers service's GraphQL fields, which can't be had: it holds the chain's offers in rank
// order as StandInServer data and answers the rankedOffers query (app.offers6's buildOffersByIdsQuery) with
// those whose display categories hold the categoryId argument, or whose id is among the offerIds argument,
// when either is given; claimedOffers and redeemedOffers with the shopper's claimed (not yet redeemed) and
// redeemed offers; and the claimOffer mutation, which claims an offer, so the next claimedOffers lists it. A test's own
// call to redeem marks a held offer redeemed (as a checkout at the store would), so the next redeemedOffers lists it.
// Each answered offer's temporalStatus is worked out from its expiration date at the time of asking, and its
// claimedCount from the claims the stand-in holds for it.
package stubs.server

import java.time.Instant
import java.time.temporal.ChronoUnit

object OffersStandIn {
    private var held: List<MutableMap<String, Any?>> = emptyList()
    /** The claims of each offer, by id: one for an offer held claimed, one more for each claimOffer. */
    private val claims = mutableMapOf<String, Int>()

    /** Holds [offers] (as [offer] builds them), best ranked first. */
    fun hold(offers: List<Map<String, Any?>>) {
        held = offers.map { it.toMutableMap() }
        fun shopperOffer(offer: Map<String, Any?>) = offer["shopperOffer"] as Map<*, *>
        claims.clear()
        held.filter { shopperOffer(it)["claimed"] == true }.forEach { claims[it["id"] as String] = 1 }
        StandInServer.data["claimedOffers"] = StandInServer.Resolver { held.filter { shopperOffer(it)["claimed"] == true && shopperOffer(it)["redeemed"] != true }.map(::answered) }
        StandInServer.data["redeemedOffers"] = StandInServer.Resolver { held.filter { shopperOffer(it)["redeemed"] == true }.map(::answered) }
        StandInServer.registerMutation("claimOffer") { arguments, _ ->
            // An offer the shopper can't have is turned down (false).
            val offer = held.firstOrNull { it["id"] == arguments["offerId"] } ?: return@registerMutation false
            offer["shopperOffer"] = shopperOffer(offer) + ("claimed" to true)
            claims.merge(offer["id"] as String, 1, Int::plus)
            true
        }
        StandInServer.data["rankedOffers"] = StandInServer.Resolver { arguments ->
            val categoryId = arguments["categoryId"] as? String
            val offerIds = (arguments["offerIds"] as? List<*>)?.map { it.toString() }
            held.filter { offer ->
                // "*" is every category (the default category filter of the app's ranked offers).
                (categoryId == null || categoryId == "*" || categoryId in offer["retailerDisplayCategoryIds"] as List<*>) &&
                    (offerIds == null || offer["id"] in offerIds)
            }.map(::answered)
        }
    }

    /** Marks the held offer [offerId] redeemed by the shopper. */
    fun redeem(offerId: String) {
        val offer = held.first { it["id"] == offerId }
        offer["shopperOffer"] = (offer["shopperOffer"] as Map<*, *>) + ("redeemed" to true)
    }

    /** [offer] as the service answers it now: EXPIRED once its expiration date is past (else ACTIVE), with its claims counted. */
    fun answered(offer: Map<String, Any?>): Map<String, Any?> = offer +
        ("temporalStatus" to if (Instant.parse(offer["expirationDate"] as String).isAfter(Instant.now())) "ACTIVE" else "EXPIRED") +
        ("claimedCount" to (claims[offer["id"]] ?: 0))

    /** The time [days] days from now (before it, if negative), as the service writes its dates. */
    fun date(days: Long): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).plus(days, ChronoUnit.DAYS).toString()

    /**
     * An unclaimed cents-off offer of the form the offer fragments select, with no images, for the product of [upcaCode]
     * if given: active and clippable from 30 days back until 90 days from now.
     */
    fun offer(id: String, description: String, categoryId: String, cents: Int, upcaCode: String? = null): Map<String, Any?> = mapOf(
        "__typename" to "Offer", "id" to id, "retailerDisplayCategoryIds" to listOf(categoryId),
        "storeId" to null, "multipleUse" to false, "maxRedeemCount" to 1, "popularity" to 0.5,
        "offerDescription" to description, "shortDescription" to description, "terms" to "One per visit.",
        "activeDate" to date(-30), "valueText" to "$cents¢ off", "expirationDate" to date(90),
        "clipStartDate" to date(-30), "clipEndDate" to date(90), "brand" to description,
        "maxTransactionRedeemCount" to 1, "isExclusive" to false, "featured" to false,
        "upcaCode" to upcaCode, "offerType" to "CENTS_OFF", "offerValueType" to "AMOUNT", "fundingType" to "MANUFACTURER", "images" to emptyList<Any?>(),
        "shopperOffer" to mapOf("claimed" to false, "loyaltyReward" to false, "redeemed" to false, "source" to "APP",
            "sourceId" to null, "actions" to emptyList<Any?>()),
        "decorators" to emptyList<Any?>(),
        "offerParameters" to mapOf("__typename" to "CentsOffParameters", "availableDays" to listOf("MONDAY", "SATURDAY"),
            "buyQuantity" to 1, "offerValue" to cents),
        "sortGroups" to listOf(mapOf("groupId" to categoryId, "dimensions" to listOf(mapOf("dimensionId" to "TopDeals", "rank" to 1L)))),
    )
}
