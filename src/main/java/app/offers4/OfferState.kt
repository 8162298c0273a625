/*
 * Holds an offer's claim, redeem and loyalty-reward flags along with its action history and
 * source. Data stores the flags under shorter names.
 */
package app.offers4

/**
 * State of offer
 * includes claim and redeem
 */
interface OfferState {
    val isClaimed: Boolean
    val isRedeemed: Boolean
    val isLoyaltyReward: Boolean
    val actions:List<OfferAction>
    val source:String
    val sourceId:String?

    data class Data(
        override val actions: List<OfferAction>,
        val claimed: Boolean,
        val loyaltyReward: Boolean,
        val redeemed: Boolean,
        override val source: String,
        override val sourceId: String?
    ):OfferState {
        // Data's equals and copy use claimed rather than isClaimed, because only constructor
        // properties count.
        override val isClaimed: Boolean
            get() = claimed
        override val isLoyaltyReward: Boolean
            get() = loyaltyReward
        override val isRedeemed: Boolean
            get() = redeemed
    }
}
