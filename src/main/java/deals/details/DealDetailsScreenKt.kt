/*
 * Compose entry point for the deal details screen. It first calls rememberLifecycle with the view
 * model, navigation controller and arguments. It then renders the shared DealDetails component,
 * passing in styles, colours and spacing that default to DealsTheme values. The trigger text is
 * always the DealDetailsStrings.title resource, and error prompts are drawn by the caller's
 * showPrompt.
 */
package deals.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.dealdetails.DealDetailsArguments
import app.dealdetails.DealDetailsViewModelImpl
import app.lifecycle.rememberLifecycle
import app.navigation.NavigationHost
import androidx.compose.ui.graphics.Color
import deals.components.DealDetails
import deals.resources.DealDetailsStrings
import deals.theme.DealsTheme
import mvi.CommonDisplayError

/**
 * Defaults are read from DealsTheme where the call is made, so a caller that overrides none of
 * them follows the current theme. As passed below, footerStyle reaches the component as
 * validThroughStyle and backgroundColor reaches it as footerColor.
 */
@Composable
@Suppress("LongParameterList")
public fun DealDetails(
    viewModel: DealDetailsViewModelImpl,
    arguments: DealDetailsArguments,
    navigationController: NavigationHost,
    showPrompt: @Composable (CommonDisplayError) -> Unit,
    titleStyle: TextStyle = DealsTheme.typography.detailsProductName,
    priceStyle: TextStyle = DealsTheme.typography.detailsPriceOffer,
    primaryColor: Color = DealsTheme.colors.headerTitleColor,
    secondaryColor: Color = DealsTheme.colors.headerMessageColor,
    backgroundColor: Color = DealsTheme.colors.imageBorderColor,
    spacing: Dp = DealsTheme.dims.spacerHeight,
    descriptionStyle: TextStyle = DealsTheme.typography.detailsShortDescription,
    dateStyle: TextStyle = DealsTheme.typography.detailsWarningMessage,
    footerStyle: TextStyle = DealsTheme.typography.detailsTrigger,
    labelStyle: TextStyle = DealsTheme.typography.detailsWarningTitle,
) {
    // This runs before the content on every composition, with the same view model that DealDetails
    // reads from. The arguments reach the screen only through this call, because DealDetails
    // receives none.
    rememberLifecycle(
        navigationController = navigationController,
        viewModel = viewModel,
        arguments = arguments
    )

    // The screen is deals.components' DealDetails over the view model. titleStyle is the deal's
    // name, priceStyle its price offer, descriptionStyle its description, footerStyle the trigger
    // text and labelStyle/dateStyle the warning's title and message; primaryColor/secondaryColor
    // colour the warning, backgroundColor the warning image's border.
    DealDetails(
        viewModel = viewModel,
        triggerText = stringResource(DealDetailsStrings.title),
        showPrompt = showPrompt,
        warningTitleStyle = labelStyle,
        warningDescriptionStyle = dateStyle,
        warningTitleColor = primaryColor,
        warningDescriptionColor = secondaryColor,
        footerColor = backgroundColor,
        spacing = spacing,
        titleStyle = titleStyle,
        priceOfferStyle = priceStyle,
        shortDescriptionStyle = descriptionStyle,
        validThroughStyle = footerStyle,
    )
}
