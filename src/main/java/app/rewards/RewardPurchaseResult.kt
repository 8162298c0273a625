package app.rewards

/**
 * The outcome of a reward purchase, as LoyaltyApi.purchaseReward gives it. The rewards screens ask
 * for it as the reward's details (fetchRewardDetails hands on purchaseReward's result), so
 * RewardDetails and PurchaseRewardResult are this one type.
 */
interface RewardPurchaseResult

typealias RewardDetails = RewardPurchaseResult

typealias PurchaseRewardResult = RewardPurchaseResult
