package rewards

import app.rewards.ResultData
import app.rewards.RewardPurchaseResult

/** A purchased reward as the purchase mutation returns it; a failed purchase carries it as its ResultData. */
interface PurchaseReward : RewardPurchaseResult, ResultData {
    val rewardInstanceId: String
    val scannablePayload: String
}
