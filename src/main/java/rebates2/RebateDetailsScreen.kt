/*
 * Binds the cashback view model to the rebate details layout. After tying the model to the
 * navigation lifecycle, it collects the view state and, inside the rebates surface, either draws a
 * placeholder or passes each state field, theme colour, text style, dimension and string resource
 * to the layout's parameters. Actions go back to the model as intents: a pull to refresh sends
 * Failed, the clip button sends Selected with the rebate id and category, and the cashback email
 * button sends Loading. Whether the rebate counts as clipped sets the clip button's colours,
 * border, icon and label.
 */
package rebates2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.icons3.Error
import app.icons4.ClaimableCtaIcon
import app.icons4.ClaimedCtaIcon
import app.lifecycle.rememberLifecycle
import app.navigation.NavigationHost
import app.rebate.RebateCategoryState
import app.rebate.RebateDeeplink
import app.rebates.composable.ComposableSingletonsRebateDetailsScreenKt
import app.rebates2.RebateStatus
import cashback.viewmodel.CashbackScreenViewModel
import mvi.DataLoadState
import rebates.resources.RebateStrings
import rebates.theme.RebatesSurface
import rebates.theme.RebatesTheme
import sysnify.com.luckyrelationshop.R

/**
 * The rebate details destination: starts the details model for [arguments] (its events go to [navigationHost]) and shows
 * the rebate it loads; the clip button clips it, a pull refreshes it, and the cashback email button asks for the email
 * flow. A loading view shows until the rebate has loaded.
 */
@Composable
fun RebateDetailsScreen(
    viewModel: CashbackScreenViewModel,
    navigationHost: NavigationHost,
    arguments: RebateDeeplink,
) {
    // Called first, on every composition, with the host, model and deeplink arguments, so the
    // lifecycle binding is in place before any state is read.
    rememberLifecycle(navigationHost, viewModel, arguments)
    // Starts from initialViewState, so the first frame has a value before the flow emits; each
    // later emission recomposes this screen.
    val state by viewModel.viewStateFlow.collectAsState(viewModel.initialViewState)
    // The theme reads below happen inside this surface, which provides its default colours,
    // typography and dimensions.
    RebatesSurface {
        val colors = RebatesTheme.colors
        val typography = RebatesTheme.typography
        val dimensions = RebatesTheme.dimensions
        val loadState = state.commonViewState.dataLoadState
        // The placeholder shows only while the brand is still empty and the load is Inactive or
        // Active. An empty brand with any other load state, such as a finished or failed load,
        // falls through to the full layout.
        if (state.brand.isEmpty() && (loadState == DataLoadState.Inactive || loadState == DataLoadState.Active)) {
            // Draws the shared placeholder lambda, then returns from the surface's content so that
            // none of the details layout is composed.
            ComposableSingletonsRebateDetailsScreenKt.lambda_1()
            return@RebatesSurface
        }
        // Clipped and Redeemed both count as clipped, so a redeemed rebate gets the clipped
        // colours, border and icon. Clipping does not count, so it keeps the clip fill.
        val clipped = state.rebateStatus == RebateStatus.Clipped || state.rebateStatus == RebateStatus.Redeemed
        // Fully qualified so that it resolves to the layout in app.rebates.composable rather than
        // to this function of the same name. isRefreshing is true only while the load is Active.
        // The clip callback reads state when it is tapped, so it sends the id and category current
        // at that moment.
        app.rebates.composable.RebateDetailsScreen(
            rebateState = state.rebateState,
            imageDetailsUrl = state.imageDetailsUrl,
            brand = state.brand,
            rebateValue = state.rebateValue,
            expirationDateText = stringResource(RebateStrings.expirationFormat, state.expirationDateText),
            rebateLongDescription = state.rebateLongDescription,
            termsAndConditions = state.termsAndConditions,
            onRefresh = { viewModel.sendIntent(RebateCategoryState.Failed) },
            isRefreshing = loadState == DataLoadState.Active,
            onRebateClipSelected = { viewModel.sendIntent(RebateCategoryState.Selected(state.rebateId, state.category)) },
            brandTextStyle = typography.brandTextStyle,
            valueTextStyle = typography.valueTextStyle,
            expirationTextStyle = typography.expirationTextStyle,
            containerColor = colors.detailsCardBackground,
            clipIcon = if (clipped) ClaimedCtaIcon else ClaimableCtaIcon,
            backgroundColor = colors.detailsBackground,
            dividerColor = colors.evbetixDividerColor,
            featuredText = stringResource(RebateStrings.featuredLabel),
            featuredColor = colors.labelFeaturedBackground,
            newText = stringResource(RebateStrings.newLabel),
            newColor = colors.labelNewBackground,
            expiringSoonText = stringResource(RebateStrings.expiringSoonLabel),
            expiringSoonColor = colors.labelExpiringSoonBackground,
            rebateTitleText = stringResource(R.string.rebates_details_about),
            rebateTitleTextStyle = typography.rebateTitleTextStyle,
            rebateDescTextStyle = typography.rebateDescTextStyle,
            paypalDollarIcon = ClaimableCtaIcon,
            paypalCtaButtonText = stringResource(R.string.rebates_cashback_email),
            paypalCtaButtonTextStyle = typography.paypalCtaTextStyle,
            rebatesExplanationSubtitleText = stringResource(R.string.rebates_how_it_works),
            rebatesExplanationSubtitleTextStyle = typography.rebateHeader,
            rebatesExplanationDescText = stringResource(R.string.rebates_how_it_works_text),
            rebatesExplanationDescTextStyle = typography.rebateDescription,
            rebateTermsHeaderText = stringResource(R.string.rebates_terms),
            rebateTermsHeaderStyle = typography.rebateHeader,
            rebateTermsTextStyle = typography.rebateDescription,
            clipCtaButtonColors = ButtonDefaults.buttonColors(
                backgroundColor = if (clipped) colors.clippedCtaFill else colors.clipCtaFill,
                contentColor = if (clipped) colors.clippedCtaText else colors.clipCtaText,
            ),
            linkEmailCtaButtonColors = ButtonDefaults.outlinedButtonColors(contentColor = colors.linkEmailContentColor),
            linkEmailBorderStroke = BorderStroke(1.dp, colors.linkEmailStrokeColor),
            linkEmailPaddingValues = dimensions.detailsLinkEmailPaddingValues,
            clipCtaButtonText = stringResource(
                when (state.rebateStatus) {
                    // Clipped and Redeemed each get their own label; every other status, Clipping
                    // included, shows the plain clip label.
                    RebateStatus.Clipped -> R.string.rebates_clipped
                    RebateStatus.Redeemed -> R.string.rebates_redeemed
                    else -> R.string.rebates_clip
                },
            ),
            rebateImageContentDescription = state.brand,
            clipCtaBorderColor = if (clipped) colors.clipCtaClippedBorderColor else colors.clipCtaBorderColor,
            rebatePlaceholder = Icons.Filled.ShoppingCart,
            rebatePlaceholderImageContentDescription = state.brand,
            rebateStatus = state.rebateStatus,
            clipErrorText = stringResource(R.string.rebates_clip_error),
            alertIconPainter = rememberVectorPainter(Error),
            alertIconContentDescription = stringResource(R.string.rebates_clip_error),
            alertElevation = dimensions.elevation,
            alertIconSize = dimensions.detailsAlertIconSize,
            alertBackgroundColor = colors.detailsCardBackground,
            alertPaddingValues = dimensions.detailsAlertPaddingValues,
            alertIconColor = colors.detailsAlertContentColor,
            alertTextStyle = typography.rebateDetailsAlertTextStyle,
            alertIconPaddingValues = dimensions.detailsAlertIconPaddingValues,
            alertTextPaddingValues = dimensions.detailsAlertTextPaddingValues,
            hidePaypalCta = state.isEnabled,
            onCashbackEmailPressed = { viewModel.sendIntent(RebateCategoryState.Loading) },
            clipEnabled = state.rebateStatus == RebateStatus.Clipping,
        )
    }
}
