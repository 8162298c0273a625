/*
 * Shows the wallet's available points as a padded title; the count both chooses the plural form
 * and fills in the text.
 */
package rewards.header

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.rewards.RewardWallet
import app.rewards.availablePoints
import sysnify.com.luckyrelationshop.R
import theme.AppTheme

/** The browse rewards list's header: the points the shopper has to spend. */
@Composable
fun RewardsHeader(rewardWallet: RewardWallet) {
    // The count selects the plural branch and its string form is the format argument; in English,
    // 1 selects the singular entry and 250 the other entry.
    Text(
        text = LocalContext.current.resources.getQuantityString(
            R.plurals.tsmc_rewards_points, rewardWallet.availablePoints, rewardWallet.availablePoints.toString()
        ),
        style = AppTheme.typography.title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
