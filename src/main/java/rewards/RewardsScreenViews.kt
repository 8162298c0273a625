package rewards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.D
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

import common.SectionTitle

import app.divider.CircleSurfaceView
import components.PrimaryButton
import components.SecondaryButton
import components.StepDivider
import components.TwoSlotLayout
import components.TwoSlotRow

import l0.l_2

import loyalty.LoyaltyData

import app.offer.codec.StatefulOffer

import rebates.RebatesWalletViewState

import rewardcard.RewardsBrowseWallet

import rewardstate.sortOfferStates

import sysnify.com.luckyrelationshop.R

import theme.AppTheme

import wallet.WalletBottomNavigation
import app.rebates.composable.WalletCashback

/**
 * Signed-out rewards screen: three numbered steps above a fixed bar holding the sign-up and
 * sign-in buttons.
 */
@Composable
fun RewardsScreenAnonymousContent(
    padding: Dp = 0.dp,
    textColor: Color = Color.j(),
    onSignUpClicked: () -> Unit,
    onSignInClicked: () -> Unit,
) {
    // Bottom padding comes before background, so the padded strip is not painted with the theme
    // background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = padding)
            .background(AppTheme.colors.background)
    ) {
        // weight(1f) gives the steps whatever height the 69dp button bar leaves, which keeps the
        // bar pinned to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .padding(16.dp)
        ) {
            // step one
            TwoSlotLayout(
                firstSlot = {
                    CircleSurfaceView(
                        size = 111.dp,
                        contentColor = textColor,
                        content = ButtonComposables.stepOneIcon
                    )
                },
                secondSlot = ButtonComposables.stepOneDescription
            )
            // Dashed connector between step one and step two; keep its sizes matched with the
            // second connector so both gaps look the same.
            Row(
                modifier = Modifier.D(),
                horizontalArrangement = Arrangement.b(),
                verticalAlignment = Alignment.i()
            ) {
                Box(
                    modifier = Modifier
                        .D()
                        .weight(1f),
                    contentAlignment = Alignment.e()
                ) {
                    StepDivider(
                        width = 3.dp,
                        height = 71.dp,
                        dashLength = 9.dp,
                        gapLength = 9.dp,
                        color = AppTheme.colors.divider
                    )
                }
            }

            //step two
            TwoSlotLayout(
                firstSlot = {
                    CircleSurfaceView(
                        size = 111.dp,
                        contentColor = textColor,
                        content = ButtonComposables.stepTwoIcon
                    )
                },
                secondSlot = ButtonComposables.stepTwoDescription
            )
            // Same connector as above, between step two and step three.
            Row(
                modifier = Modifier.D(),
                horizontalArrangement = Arrangement.b(),
                verticalAlignment = Alignment.i()
            ) {
                Box(
                    modifier = Modifier
                        .D()
                        .weight(1f),
                    contentAlignment = Alignment.e()
                ) {
                    StepDivider(
                        width = 3.dp,
                        height = 71.dp,
                        dashLength = 9.dp,
                        gapLength = 9.dp,
                        color = AppTheme.colors.divider
                    )
                }
            }

            //step three
            TwoSlotLayout(
                firstSlot = {
                    CircleSurfaceView(
                        size = 111.dp,
                        contentColor = textColor,
                        content = ButtonComposables.stepThreeIcon
                    )
                },
                secondSlot = ButtonComposables.stepThreeDescription
            )
        }

        // The 8dp bar padding plus 4dp on each button leaves buttons 69 - 16 - 8 = 45dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .height(69.dp)
                .padding(8.dp)
        ) {
            // Sign-in is drawn as the inverse of sign-up: surface fill with primary text and a 2dp
            // primary border.
            TwoSlotRow(
                startSlot = {
                    PrimaryButton(
                        onClick = onSignUpClicked,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(4.dp),
                        horizontalArrangement = Arrangement.b(),
                        colors = l_2.a.a(
                            AppTheme.colors.primary,
                            AppTheme.colors.onPrimary,
                            AppTheme.colors.disabled,
                            AppTheme.colors.onDisabled
                        ),
                        content = ButtonComposables.signUpLabel
                    )
                },
                endSlot = {
                    SecondaryButton(
                        onClick = onSignInClicked,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(4.dp),
                        horizontalArrangement = Arrangement.b(),
                        border = BorderStroke(2.dp, AppTheme.colors.primary),
                        colors = l_2.a.a(
                            AppTheme.colors.surface,
                            AppTheme.colors.primary,
                            AppTheme.colors.disabled,
                            AppTheme.colors.onDisabled
                        ),
                        content = ButtonComposables.signInLabel
                    )
                }
            )
        }
    }
}

/**
 * Signed-in rewards list: wallet summary, cashback, browsable rewards, offer navigation, then
 * optional trailing space. A null loyaltyData means details are still loading.
 */
@Composable
fun RewardsScreenContent(
    loyaltyData: RewardsViewState.StatefulRewardDetails?,
    claimedOffers: List<StatefulOffer>,
    redeemedOffers: List<StatefulOffer>,
    rewardStateOverrides: Map<String, Int>,
    imageDensity: String,
    deviceClass: String,
    onAvailableRewardsTitleClicked: () -> Unit,
    onRewardClicked: (LoyaltyData.StatefulReward) -> Unit,
    onRewardCTAClicked: (LoyaltyData.StatefulReward) -> Unit,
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
    // Remembered so the scroll position survives recomposition.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState
    ) {
        // Item keys mix Int and String; every key must stay unique within this list, or LazyColumn
        // throws.
        item(key = 1) {
            // Shows loading while loyaltyData is null. The clip-coupon button shows while loading
            // and also when the details are empty.
            WalletDetailAndOffersBlock(
                loyaltyData = loyaltyData?.loyaltyData,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 28.dp,
                        end = 16.dp,
                    ),
                claimedRewardSize = claimedOffers.size,
                onDetailsClicked = onDetailsClicked,
                showLoading = loyaltyData == null,
                showClipCouponButton = loyaltyData == null ||
                    RewardsViewState.StatefulRewardDetails.isEmpty(loyaltyData.loyaltyData),
                onRetryClicked = onRetryClick
            )
        }
        // Always present, even while loyaltyData is still loading.
        item(key = "Cashback") {
            // State is read inside this item, so a rebates update recomposes only this item.
            val walletState = rebatesWalletViewState.value
            val description = stringResource(id = R.string.tsmc_rewards_cashback)
            val tipsIcon = painterResource(id = R.drawable.tsmc_ic_cashback)
            // The text is formatted with the expiringSoon count even when the block is hidden.
            val expiringSoonText = stringResource(
                R.string.swiftly_cashback_balance_expiring_text,
                walletState.expiringSoon
            )
            WalletCashback(
                value = walletState,
                showExpiringSoonBlock = walletState.showExpiringSoon,
                expiringSoonText = expiringSoonText,
                description = description,
                tipsIcon = tipsIcon,
                onClick = onCashbackClicked
            )
        }
        // If loyaltyData or its inner loyaltyData is null, this section adds no item at all.
        // Unlike the wallet block, it shows no loading placeholder.
        loyaltyData?.loyaltyData
            ?.let { sortOfferStates(it, rewardStateOverrides) }
            ?.let { rewards ->
                item(key = 4) {
                    SectionTitle(
                        onClick = onAvailableRewardsTitleClicked,
                        text = stringResource(id = R.string.tsmc_rewards_browse_rewards)
                    )
                    RewardsBrowseWallet(
                        modifier = Modifier.padding(8.dp),
                        rewardsState = rewards,
                        imageDensity = imageDensity,
                        deviceClass = deviceClass,
                        onRewardClicked = onRewardClicked,
                        onRewardCTAClicked = onRewardCTAClicked,
                    )
                }
            }
        // Counts fall back to 0 when any link in the points chain is null.
        item(key = "Nav") {
            WalletBottomNavigation(
                claimedRewardsDescription = claimedOffers.size,
                redeemedRewardsDescription = redeemedOffers.size,
                walletDescription = loyaltyData?.loyaltyData?.points?.issued?.size ?: 0,
                addedRewardsIcon = painterResource(id = R.drawable.tsmc_ic_added_rewards),
                claimedRewardsIcon = painterResource(id = R.drawable.tsmc_ic_clipped),
                redeemedRewardsIcon = painterResource(id = R.drawable.tsmc_ic_redeemed),
                onClaimedRewardsTitleClicked = onClaimedOffersBlockClicked,
                onAddedRewardsTitleClicked = onAddedRewardsBlockClicked,
                onRedeemedRewardsTitleClicked = onRedeemedOffersTitleClicked,
            )
        }
        // A zero or negative paddingValue adds no item. Otherwise a spacer of that height lets the
        // last items scroll past the padded area.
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
