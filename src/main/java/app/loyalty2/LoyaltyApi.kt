package app.loyalty2

import app.rewards.RewardPurchaseResult
import app.rewards.RewardWallet
import io.reactivex.Single

/** A Loyalty API that fetches a [RewardWallet] for a user for a given store. */
interface LoyaltyApi {
    /**
     * Ad parameters and the base URL override are optional and default to null.
     */
    fun fetchLoyaltyData(
        userId: String,
        storeId: String?,
        adsSiteId: String? = null,
        adsNetworkId: String? = null,
        adsScreenName: String? = null,
        baseUrlOverride: String? = null,
    ): Single<RewardWallet>
    /**
     * rewardCanonicalId names the reward to buy; baseUrlOverride defaults to null.
     */
    fun purchaseReward(
        userId: String,
        storeId: String?,
        rewardCanonicalId: String,
        baseUrlOverride: String? = null
    ) : Single<RewardPurchaseResult>

    /**
     * Empty so that factory extensions can be declared on LoyaltyApi.Companion.
     */
    companion object
}
