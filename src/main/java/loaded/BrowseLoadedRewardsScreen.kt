package loaded

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.loyalty.browse.ShopViewModel
import app.rewards.RewardWallet
import app.rewards.allIssuedRewards
import io.reactivex.android.schedulers.AndroidSchedulers
import rewardcard.IssuedRewardCardGridView

/** The loaded-rewards screen's view model (app.di5's shopModule builds it). */
typealias BrowseLoadedRewardsViewModel = ShopViewModel

/**
 * The rewards the shopper has added (issued rewards), two a row; the wallet is loaded when the
 * screen first shows, and each wallet the view model's events carry replaces the shown one.
 */
@Composable
fun BrowseLoadedRewardsScreen(
    viewModel: BrowseLoadedRewardsViewModel,
    imageDensity: String,
    deviceClass: String,
) {
    val wallet = remember { mutableStateOf<RewardWallet?>(null) }
    DisposableEffect(viewModel) {
        val events = viewModel.observe()
            .filter { it.hasLoyaltyData }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { wallet.value = it.loyaltyData }
        viewModel.setImageDensity(imageDensity)
        onDispose { events.dispose() }
    }
    IssuedRewardCardGridView(
        rewards = wallet.value?.allIssuedRewards.orEmpty(),
        onClick = viewModel::userRequestedRewardDetails,
        imageDensity = imageDensity,
        deviceClass = deviceClass,
    )
}
