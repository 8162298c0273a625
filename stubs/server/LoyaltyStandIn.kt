// Stand-in for the loyalty service's GraphQL fields, which can't be had: it holds the shopper's loyalty
// card, points summary and the rewards on offer as StandInServer data (loyaltyCard, loyaltySummary,
// availableLoyaltyRewards, issuedLoyaltyRewards), which the AllLoyaltyData query reads, and answers the
// purchaseReward mutation: a reward the points cover is issued and its cost taken off the balance.
package stubs.server

import java.util.concurrent.atomic.AtomicInteger

object LoyaltyStandIn {
    private val issued = AtomicInteger()

    /** Holds the card, the balance and the rewards on offer, with nothing issued yet, and answers purchases. */
    fun hold(card: Map<String, Any?>, availablePoints: Int, rewards: List<Map<String, Any?>>) {
        synchronized(StandInServer.data) {
            StandInServer.data["loyaltyCard"] = card
            StandInServer.data["loyaltySummary"] = mapOf(
                "availablePoints" to availablePoints,
                "issuedRewards" to emptyList<Any?>(),
                "ledgerVersion" to 1L,
                "lifetimeSavingsCents" to 0,
                "summaryPoints" to listOf(mapOf("expiresOn" to null, "points" to availablePoints, "source" to "PURCHASES")),
            )
            StandInServer.data["availableLoyaltyRewards"] = rewards
            StandInServer.data["issuedLoyaltyRewards"] = emptyList<Any?>()
        }
        StandInServer.registerMutation("purchaseReward", ::purchase)
    }

    /** A reward of the form the reward fragment selects, with no images or prices. */
    fun reward(rewardId: String, displayName: String, pointCost: Int): Map<String, Any?> = mapOf(
        "description" to "$displayName, for $pointCost points", "displayName" to displayName, "images" to emptyList<Any?>(),
        "pluPrices" to emptyList<Any?>(), "pointCost" to pointCost, "rewardId" to rewardId,
        "termsAndConditions" to "One per purchase.", "status" to "AVAILABLE",
    )

    @Suppress("UNCHECKED_CAST")
    private fun purchase(arguments: Map<String, Any?>, data: MutableMap<String, Any?>): Any? {
        val summary = data["loyaltySummary"] as Map<String, Any?>
        val points = summary["availablePoints"] as Int
        val ledgerVersion = summary["ledgerVersion"] as Long
        val reward = (data["availableLoyaltyRewards"] as List<Map<String, Any?>>)
            .firstOrNull { it["rewardId"] == arguments["rewardCanonicalId"] }
        val errorCode = when {
            reward == null -> "REWARD_NOT_FOUND"
            (reward["pointCost"] as Int) > points -> "INSUFFICIENT_POINTS"
            else -> null
        }
        if (reward == null || errorCode != null) {
            return mapOf("errorCodes" to listOfNotNull(errorCode), "ledgerVersion" to ledgerVersion, "rewardInstanceId" to "", "scannablePayload" to "")
        }
        val instanceId = "reward-instance-${issued.incrementAndGet()}"
        val issuedReward = mapOf(
            "barcodeType" to "QRCode", "chainProvisioningStatus" to "PROVISIONED", "expiryDateTime" to null,
            "requestedStoreId" to arguments["storeId"], "reward" to reward, "rewardInstanceId" to instanceId,
            "scannablePayload" to "RWD$instanceId", "storeProvisioningStatus" to "PROVISIONED",
        )
        val left = points - reward["pointCost"] as Int
        data["loyaltySummary"] = summary + mapOf(
            "availablePoints" to left,
            "issuedRewards" to (summary["issuedRewards"] as List<Any?>) + listOf(issuedReward),
            "ledgerVersion" to ledgerVersion + 1,
            "summaryPoints" to listOf(mapOf("expiresOn" to null, "points" to left, "source" to "PURCHASES")),
        )
        data["issuedLoyaltyRewards"] = (data["issuedLoyaltyRewards"] as List<Any?>) + listOf(issuedReward)
        return mapOf("errorCodes" to emptyList<String>(), "ledgerVersion" to ledgerVersion + 1,
            "rewardInstanceId" to instanceId, "scannablePayload" to issuedReward["scannablePayload"])
    }
}
