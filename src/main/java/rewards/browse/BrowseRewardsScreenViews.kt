/*
 * Renders the browse-rewards screen as a full-size column that stays empty until a wallet is
 * supplied. With a wallet, it sorts the wallet's reward states using the override map and hands
 * them to RewardCardGridView. The grid gets three keyed header items (wallet header,
 * eligible-count title, explanatory text) and a keyed footer spacer. Plain clicks go to onClick,
 * and long clicks go to onRewardCTAClick.
 */
package rewards.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.account3.sortOfferStates
import app.rewards.RewardWallet
import app.rewards.RewardWallet.StatefulReward
import app.rewards.purchaseableRewardCount
import rewardcard.RewardCardGridView
import rewards.header.RewardsHeader
import sysnify.com.luckyrelationshop.R
import theme.AppTheme

@Composable
fun BrowseRewardsScreenContent(
  rewardWallet: RewardWallet?,
  statefulRewardOverrides: Map<String, @JvmSuppressWildcards Int>,
  deviceClass: String,
  imageDensity: String,
  onClick: (StatefulReward) -> Unit,
  onRewardCTAClick: (StatefulReward) -> Unit,
  navigationBarSpacerHeight: Dp = 0.dp
) {
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // A null wallet skips the whole grid and leaves only the empty column.
    rewardWallet?.let {

      // The overrides map is keyed by String and passed straight to sortOfferStates, which decides
      // the order of the grid's cards.
      val sortedRewardStates = rewardWallet.sortOfferStates(statefulRewardOverrides)

      RewardCardGridView(
        deviceClass = deviceClass,
        imageDensity = imageDensity,
        rewards = sortedRewardStates,
        content = {
          val availableRewards = rewardWallet.purchaseableRewardCount
          item {
            // Explicit keys give each header item a fixed identity, so the grid's reward items do
            // not take over header composition state.
            key("header1") {
              RewardsHeader(rewardWallet)
            }
          }
          item {
            key("header2") {
              // The purchasable count both selects the plural form and fills the format argument,
              // so a count of 1 uses the singular form with "1".
              Text(
                text = LocalContext.current.resources.getQuantityString(
                  R.plurals.tsmc_browse_rewards_eligible_rewards, availableRewards, availableRewards
                ),
                style = AppTheme.typography.run { title },
                modifier = Modifier.padding(
                  horizontal = 16.dp,
                  vertical = 12.dp
                )
              )
            }
          }
          item {
            key("header3") {
              Text(
                text = stringResource(id = R.string.tsmc_browse_rewards_once_you_add_reward),
                style = AppTheme.typography.run { body },
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
              )
            }
          }
        },
        footer = {
          item {
            key("footer") {
              // The spacer height defaults to 0.dp, so the footer adds no space unless the caller
              // passes a navigation-bar height.
              Spacer(
                modifier = Modifier
                  .fillMaxWidth()
                  .height(navigationBarSpacerHeight)
              )
            }
          }
        },
        onClick = onClick,
        onLongClick = onRewardCTAClick
      )
    }
  }
}
