/*
 * Turns one Rebate into a rebate list card: its state picks the decorator label, background colour
 * and text style, its status picks the call-to-action icon, and its text, image and theme values
 * fill the rest of RebateEvbetixCard's arguments. Both tap callbacks wrap the rebate in a
 * RebateEvent and send it through the view model's sendIntent. decoratorData and
 * iconForRebateStatus read string resources, the theme colour local or an animation, so they can
 * only run during composition.
 */
package app.rebates.composable

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.icons3.Error
import app.icons4.ClaimableCtaIcon
import app.icons4.ClaimedCtaIcon
import app.icons4.CtaClaimingIcons
import app.rebate2.RebateEvent
import app.rebates2.Rebate
import app.rebates2.RebateState
import app.rebates2.RebateStatus
import cashback.viewmodel.RedeemScreenViewModel
import rebates.resources.RebateStrings
import rebates.theme.LocalRebatesColors
import rebates.theme.RebateDimensions
import rebates.theme.RebatesSurface
import rebates.theme.RebatesTypography

/**
 * Holds no state; each recomposition rereads the rebate and theme, so a changed status redraws the
 * icon.
 */
@Composable
fun AndroidRebateEvbetixCard(
    rebate: Rebate,
    rebatesListViewModel: RedeemScreenViewModel,
) {
    RebatesSurface {
        // The Triple is destructured by position, so decoratorData must keep the order text,
        // background colour, text style.
        val (decoratorText, decoratorBackgroundColor, decoratorTextStyle) = decoratorData(rebate)
        // A card tap sends Add, which opens the rebate's details. The icon's action sends Select, which clips it.
        // isAvailable is true only for RebateStatus.Available.
        RebateEvbetixCard(
            onClick = { rebatesListViewModel.sendIntent(RebateEvent.Add(rebate)) },
            decoratorBackgroundColor = decoratorBackgroundColor,
            decoratorText = decoratorText,
            decoratorTextStyle = decoratorTextStyle,
            brandText = rebate.brand,
            brandTextStyle = RebatesTypography.brandText,
            valueText = rebate.valueDisplay,
            valueTextStyle = RebatesTypography.offerTitle,
            descriptionText = rebate.shortDescription,
            descriptionTextStyle = RebatesTypography.offerDescription,
            expirationText = stringResource(
                RebateStrings.expirationFormat,
                rebate.expirationDate,
            ),
            expirationTextStyle = RebatesTypography.expirationLabel,
            decoratorShape = null,
            cornerRadius = RebateDimensions.shapeCornerRadius,
            topSectionPadding = RebateDimensions.topSectionPadding,
            bottomSectionPadding = RebateDimensions.bottomSectionPadding,
            decoratorHeight = RebateDimensions.shapeNotchRadius,
            borderColor = LocalRebatesColors.current.border,
            borderWidth = RebateDimensions.shapeBorder,
            clickable = true,
            enabled = true,
            fillColor = LocalRebatesColors.current.cardBackground,
            icon = iconForRebateStatus(rebate.status),
            trailingContent = ComposableSingletons.lambda_1,
            leadingContent = ComposableSingletons.lambda_2,
            imageUrl = rebate.imageThumbnailUrl,
            imageRadius = RebateDimensions.shapeCornerRadius,
            imageBorderWidth = RebateDimensions.shapeBorder,
            onDetailsClick = { rebatesListViewModel.sendIntent(RebateEvent.Select(rebate)) },
            isAvailable = rebate.status == RebateStatus.Available,
            shadowColor = LocalRebatesColors.current.border,
        )
    }
}

/**
 * With no else branch, the when must cover every RebateState, so adding a state fails to compile
 * until it gets a branch here.
 */
@Composable
fun decoratorData(rebate: Rebate): Triple<String, Color, TextStyle> =
    when (rebate.state) {
        RebateState.New -> Triple(
            stringResource(RebateStrings.newLabel),
            LocalRebatesColors.current.labelNewBackground,
            RebatesTypography.decoratorLabel,
        )

        RebateState.ExpiringSoon -> Triple(
            stringResource(RebateStrings.expiringSoonLabel),
            LocalRebatesColors.current.labelExpiringSoonBackground,
            RebatesTypography.decoratorLabel,
        )

        RebateState.Featured -> Triple(
            stringResource(RebateStrings.featuredLabel),
            LocalRebatesColors.current.labelFeaturedBackground,
            RebatesTypography.decoratorLabel,
        )

        // None still returns all three values, with an unspecified colour and the default style;
        // how the card draws them is left to EvbetixSummaryCard.
        RebateState.None -> Triple(
            "",
            Color.Unspecified,
            TextStyle.Default,
        )

    }

/**
 * isOffline defaults to false and the card above never passes it. Any status without a branch
 * falls to else and gets no icon.
 */
@Composable
fun iconForRebateStatus(
    status: RebateStatus,
    isOffline: Boolean = false,
): ImageVector? {
    return when (status) {
        // The transition is remembered inside this branch, so it leaves composition when the
        // status moves off Clipping and starts again from 0 the next time.
        RebateStatus.Clipping -> {
            // Cycles through the claiming frames while the clip request is in flight
            val transition = rememberInfiniteTransition()
            // Running linearly over 250 ms, phase rises 0.1 every 31.25 ms up to 0.8, then
            // RepeatMode.Reverse runs it back down.
            val phase by transition.animateFloat(
                initialValue = 0f,
                targetValue = 0.8f,
                animationSpec = infiniteRepeatable(
                    animation = tween(250, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
            )
            // Frames 2 to 4 each span 0.2 of phase, or 62.5 ms per pass, while frame 1 below 0.1
            // and frame 5 from 0.7 to 0.8 span 31.25 ms; because the direction flips at each end,
            // those two also stay up for 62.5 ms in a row at every turn.
            when {
                phase < .1f -> {
                    CtaClaimingIcons.getClaimingIcon()
                }

                phase < .3f -> {
                    CtaClaimingIcons.getClaiming2()
                }

                phase < .5f -> {
                    CtaClaimingIcons.getClaiming3()
                }

                phase < .7f -> {
                    CtaClaimingIcons.getClaiming4()
                }

                else -> {
                    CtaClaimingIcons.getClaiming5()
                }
            }
        }

        RebateStatus.ClipError -> {
            if (isOffline) {
                Error
            } else {
                Error
            }
        }

        // Clipped and Redeemed share one claimed icon.
        RebateStatus.Clipped,
        RebateStatus.Redeemed,
        -> ClaimedCtaIcon

        RebateStatus.Available -> ClaimableCtaIcon

        else -> null
    }
}
