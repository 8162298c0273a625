/*
 * Draws two Compose screens for the rewards area: an anonymous version that asks the user to sign
 * up or sign in, and a wallet version for a loaded account. The anonymous screen stacks three step
 * rows joined by dashed vertical dividers above a fixed-height bar with two buttons, and reports
 * taps only through its callbacks. The wallet screen turns a nullable loyalty update, the offer
 * lists and the rebates wallet state into a keyed lazy list. When loyalty data is missing, that
 * list shows a retry option, leaves out the rewards section and counts added rewards as zero.
 */
package rewards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.snackbar.SectionTitle

import app.divider.render
import app.divider.AppButton
import app.divider.AppOutlinedButton
import app.divider.SwiftlyDividerView
import app.divider.TwoSlotLayout


import app.rewards.RewardWallet

import app.offer.codec.StatefulOffer

import rebates.RebatesWalletViewState

import rewardcard.RewardCardHorizontalView

import app.account3.sortOfferStates

import sysnify.com.luckyrelationshop.R

import theme.AppTheme

import app.rebates.composable.WalletBottomNavigation
import app.rebates.composable.WalletRebateCashback

/**
 * Padding is applied only to the bottom of the outer column, and textColor only tints the three
 * step icons. The screen keeps no state of its own; both buttons simply invoke the lambdas they
 * are given.
 */
@Composable
fun RewardsScreenAnonymousContent(
    padding: Dp = 0.dp,
    textColor: Color = Color.Black,
    onSignUpClicked: () -> Unit,
    onSignInClicked: () -> Unit,
) {
    // The outer column fills the screen, and the inner column below takes weight(1f). That gives
    // the steps all the height left over after the fixed button bar, so the bar stays pinned at
    // the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = padding)
            .background(AppTheme.colors.background)
    ) {
        // Without weight(1f), fillMaxSize would claim the whole column height and push the button
        // bar out of view.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .padding(16.dp)
        ) {
            // step one
            TwoSlotLayout(
                contentOne = {
                    render(
                        width = 111.dp,
                        contentColor = textColor,
                        content = ButtonComposables.stepOneIcon
                    )
                },
                contentTwo = ButtonComposables.stepOneDescription
            )
            // The row and the weighted, centre-aligned box together place the dashed divider in
            // the horizontal middle of the screen, between step one and step two.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // Setting horizontal to false makes the dashes run vertically; the 3dp by 71dp
                    // size matches the 3dp thickness, with 9dp dashes and 9dp gaps along the 71dp
                    // length.
                    SwiftlyDividerView(
                        modifier = Modifier.size(3.dp, 71.dp),
                        thickness = 3.dp,
                        dashLength = 9.dp,
                        gap = 9.dp,
                        color = AppTheme.colors.divider,
                        horizontal = false
                    )
                }
            }

            //step two
            TwoSlotLayout(
                contentOne = {
                    render(
                        width = 111.dp,
                        contentColor = textColor,
                        content = ButtonComposables.stepTwoIcon
                    )
                },
                contentTwo = ButtonComposables.stepTwoDescription
            )
            // This is the same centred divider, placed between step two and step three; nothing
            // follows step three.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    SwiftlyDividerView(
                        modifier = Modifier.size(3.dp, 71.dp),
                        thickness = 3.dp,
                        dashLength = 9.dp,
                        gap = 9.dp,
                        color = AppTheme.colors.divider,
                        horizontal = false
                    )
                }
            }

            //step three
            TwoSlotLayout(
                contentOne = {
                    render(
                        width = 111.dp,
                        contentColor = textColor,
                        content = ButtonComposables.stepThreeIcon
                    )
                },
                contentTwo = ButtonComposables.stepThreeDescription
            )
        }

        // The bar is 69dp tall with 8dp padding, which leaves 53dp. Each button takes another 4dp
        // of padding on every side, so a button face is 69 - 16 - 8 = 45dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .height(69.dp)
                .padding(8.dp)
        ) {
            // The first slot holds the filled sign-up button and the second holds the outlined
            // sign-in button. Material buttonColors takes its positional arguments as background,
            // content, disabled background and disabled content, so sign-in swaps the colours to a
            // surface background with primary text and a primary border.
            TwoSlotLayout(
                contentOne = {
                    AppButton(
                        onClick = onSignUpClicked,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(4.dp),
                        arrangement = Arrangement.Center,
                        colors = ButtonDefaults.buttonColors(
                            AppTheme.colors.primary,
                            AppTheme.colors.onPrimary,
                            AppTheme.colors.disabled,
                            AppTheme.colors.onDisabled
                        ),
                        textContent = ButtonComposables.signUpLabel
                    )
                },
                contentTwo = {
                    AppOutlinedButton(
                        onClick = onSignInClicked,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(4.dp),
                        arrangement = Arrangement.Center,
                        border = BorderStroke(2.dp, AppTheme.colors.primary),
                        colors = ButtonDefaults.buttonColors(
                            AppTheme.colors.surface,
                            AppTheme.colors.primary,
                            AppTheme.colors.disabled,
                            AppTheme.colors.onDisabled
                        ),
                        textContent = ButtonComposables.signInLabel
                    )
                }
            )
        }
    }
}

/**
 * loyaltyData is nullable at two levels, the update and its inner loyaltyData, and each item below
 * handles those two cases separately. rebatesWalletViewState is passed as a State rather than a
 * value, so it is read inside the item that uses it.
 */
@Composable
fun RewardsScreenContent(
    loyaltyData: LoyaltyContract.LoyaltyUpdate?,
    claimedOffers: List<StatefulOffer>,
    redeemedOffers: List<StatefulOffer>,
    rewardStateOverrides: Map<String, Int>,
    imageDensity: String,
    deviceClass: String,
    onAvailableRewardsTitleClicked: () -> Unit,
    onRewardClicked: (RewardWallet.StatefulReward) -> Unit,
    onRewardCTAClicked: (RewardWallet.StatefulReward) -> Unit,
    onClaimedOffersTitleClicked: () -> Unit,
    onRedeemedOffersTitleClicked: () -> Unit,
    onClipCouponsClicked: () -> Unit,
    onAvailableRewardsBlockClicked: () -> Unit,
    onAddedRewardsBlockClicked: () -> Unit,
    onClaimedOffersBlockClicked: () -> Unit,
    onOfferDetailsClicked: (StatefulOffer) -> Unit,
    paddingValue: Dp = 0.dp,
    showLoading: Boolean = false,
    onRetryClick: () -> Unit,
    itemCount: Int = 10,
    onDetailsClicked: () -> Unit = {},
    rebatesWalletViewState: State<RebatesWalletViewState>,
    onCashbackClicked: () -> Unit,
) {
    // Remembering the list state keeps the scroll position when new loyalty or offer data
    // recomposes the list.
    val listState = rememberLazyListState()
    // Items appear in a fixed order: loyalty card, cashback, rewards (only when present),
    // navigation, and then an optional trailing spacer.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState
    ) {
        // The keys 1, "Cashback", 4, "Nav" and 8 must stay distinct. Stable keys let the lazy list
        // keep each item's state when the optional rewards item appears or disappears.
        item(key = 1) {
            // The badge shows only when the whole update is null, while retry also shows when the
            // update exists but its inner data is null. For example, an update whose loyaltyData
            // is null gives no badge but does show retry.
            ComposeToLoyaltyCardView(
                wallet = loyaltyData?.loyaltyData,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 28.dp,
                        end = 16.dp,
                    ),
                couponsCount = claimedOffers.size,
                onClick = onDetailsClicked,
                showBadge = loyaltyData == null,
                showRetry = loyaltyData == null ||
                    loyaltyData.loyaltyData == null,
                onRetryClick = onRetryClick
            )
        }
        item(key = "Cashback") {
            // Reading value inside this item subscribes only the cashback item to wallet-state
            // changes.
            val walletState = rebatesWalletViewState.value
            val description = stringResource(id = R.string.tsmc_rewards_cashback)
            val tipsIcon = painterResource(id = R.drawable.tsmc_ic_cashback)
            // The expiring-soon value from the wallet state is passed as the format argument of
            // the string resource.
            val expiringSoonText = stringResource(
                R.string.swiftly_cashback_balance_expiring_text,
                walletState.getExpiringSoon()
            )
            WalletRebateCashback(
                walletViewState = walletState,
                showExpiringSoon = walletState.getShowExpiringSoon(),
                expiringSoonText = expiringSoonText,
                title = description,
                cashbackIcon = tipsIcon,
                onClick = onCashbackClicked
            )
        }
        // The rewards item is added only when both loyalty levels are non-null and the
        // sortOfferStates call, given the rewardStateOverrides map, returns a non-null result.
        loyaltyData?.loyaltyData
            ?.let { it.sortOfferStates(rewardStateOverrides) }
            ?.let { rewards ->
                item(key = 4) {
                    SectionTitle(
                        modifier = Modifier.clickable(onClick = onAvailableRewardsTitleClicked),
                        text = stringResource(id = R.string.tsmc_rewards_browse_rewards)
                    )
                    // A tap on a reward calls onRewardClicked, and a long press calls
                    // onRewardCTAClicked, each with that reward.
                    RewardCardHorizontalView(
                        modifier = Modifier.padding(8.dp),
                        rewards = rewards,
                        imageDensity = imageDensity,
                        deviceClass = deviceClass,
                        onClick = onRewardClicked,
                        onLongClick = onRewardCTAClicked,
                    )
                }
            }
        item(key = "Nav") {
            // The clipped and redeemed counts are list sizes. The added count is the size of
            // points.issued and falls back to 0 if any link in that chain is null. The redeemed
            // tile is wired to onRedeemedOffersTitleClicked.
            WalletBottomNavigation(
                clippedCount = claimedOffers.size,
                redeemedCount = redeemedOffers.size,
                addedCount = loyaltyData?.loyaltyData?.points?.issued?.size ?: 0,
                addedIcon = painterResource(id = R.drawable.tsmc_ic_added_rewards),
                clippedIcon = painterResource(id = R.drawable.tsmc_ic_clipped),
                redeemedIcon = painterResource(id = R.drawable.tsmc_ic_redeemed),
                onClickClipped = onClaimedOffersBlockClicked,
                onClickAdded = onAddedRewardsBlockClicked,
                onClickRedeemed = onRedeemedOffersTitleClicked,
            )
        }
        // With the default of 0dp no spacer is added and the navigation item ends the list. A
        // positive value such as 56dp adds a 56dp blank item, which gives the list that much extra
        // scroll room at the end.
        if (paddingValue > 0.dp) {
            item(key = 8) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(paddingValue)
                )
            }
        }
    }
}
