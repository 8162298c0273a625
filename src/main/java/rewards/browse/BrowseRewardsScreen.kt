/*
 * Draws the rewards screen from the view model's observable states. Reading each state's value
 * here makes Compose recompose when it changes. The content sits inside a swipe-to-refresh
 * container, and at most one InfoDialog sits over it, chosen from the updating, empty and failed
 * flags.
 */
package rewards.browse

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.InfoDialog
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import sysnify.com.luckyrelationshop.R
import theme.AppTheme

@Composable
internal fun BrowseRewardsScreen(
    vm: BrowseRewardsViewModel,
    imageDensity: String,
    deviceClass: String,
    contentMaxWidthDp: Int = 0
) {
    val isLoading = vm.loadingState.value
    val isUpdating = vm.updatingState.value
    val isEmpty = vm.emptyState.value
    val hasFailed = vm.failedState.value
    val loyaltyData = vm.loyaltyDataState.value
    val rewardCounts = vm.rewardCounts.value
    // This is called from the composable body, so it runs on every recomposition of this function,
    // not only once.
    vm.onReady(imageDensity)
    // The refresh indicator follows the loading state, and a pull calls onDetailsClick with the
    // same image density.
    SwipeRefresh(
        state = rememberSwipeRefreshState(isLoading),
        onRefresh = { vm.onDetailsClick(imageDensity) }
    ) {
        Surface(color = AppTheme.colors.background) {
            // The spacer height is contentMaxWidthDp divided by the screen density, taken as dp.
            // For example, 84 at density 2.0 gives 42.dp, and the default 0 gives 0.dp.
            BrowseRewardsScreenContent(
                rewardWallet = loyaltyData,
                statefulRewardOverrides = rewardCounts,
                deviceClass = deviceClass,
                imageDensity = imageDensity,
                onClick = vm::onRewardCtaClick,
                onRewardCTAClick = { vm.onRewardUpdate(it, imageDensity) },
                navigationBarSpacerHeight = (contentMaxWidthDp / LocalDensity.current.density).dp
            )
        }
    }
    when {
        // The when picks the first true flag, so updating wins over empty and empty wins over
        // failed. Both dialog buttons call onRetry.
        isUpdating -> InfoDialog(
            title = stringResource(R.string.swiftly_framework_no_internet),
            message = stringResource(R.string.swiftly_framework_no_internet_body),
            onKeepGoing = { vm.onRetry() },
            onKeepStaying = { vm.onRetry() }
        )
        // The empty and failed cases show the same error strings.
        isEmpty -> InfoDialog(
            title = stringResource(R.string.swiftly_framework_generic_error_title),
            message = stringResource(R.string.swiftly_framework_generic_error_body),
            onKeepGoing = { vm.onRetry() },
            onKeepStaying = { vm.onRetry() }
        )
        hasFailed -> InfoDialog(
            title = stringResource(R.string.swiftly_framework_generic_error_title),
            message = stringResource(R.string.swiftly_framework_generic_error_body),
            onKeepGoing = { vm.onRetry() },
            onKeepStaying = { vm.onRetry() }
        )
    }
}
