package deals.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.dealdetails.DealDetailsArguments
import app.dealdetails.DealDetailsViewModelImpl
import app.lifecycle.rememberLifecycle
import app.navigation.NavigationHost
import deals.details.DealDetailsScreen
import deals.resources.DealDetailsStrings
import deals.theme.DealsTheme
import mvi.CommonDisplayError

/**
 * Style and colour defaults are read from DealsTheme at each call, so a caller can override any
 * single one and keep the rest.
 */
@Composable
@Suppress("LongParameterList")
public fun DealDetails(
    viewModel: DealDetailsViewModelImpl,
    arguments: DealDetailsArguments,
    navigationController: NavigationHost,
    showPrompt: @Composable (CommonDisplayError) -> Unit,
    titleStyle: TextStyle = DealsTheme.typography.title(),
    priceStyle: TextStyle = DealsTheme.typography.price(),
    primaryColor: Long = DealsTheme.colors.primary(),
    secondaryColor: Long = DealsTheme.colors.secondary(),
    backgroundColor: Long = DealsTheme.colors.background(),
    spacing: Dp = DealsTheme.dims.spacing(),
    descriptionStyle: TextStyle = DealsTheme.typography.description(),
    dateStyle: TextStyle = DealsTheme.typography.date(),
    footerStyle: TextStyle = DealsTheme.typography.footer(),
    labelStyle: TextStyle = DealsTheme.typography.label(),
) {
    rememberLifecycle(
        navigationController = navigationController,
        viewModel = viewModel,
        arguments = arguments
    )

    // Parameter names differ from the screen's. titleStyle becomes amountStyle, dateStyle the
    // original price, descriptionStyle the applied price, labelStyle the adjusted price and
    // footerStyle the terms. primaryColor colours the original price and secondaryColor the
    // applied price. Keep this mapping when renaming.
    DealDetailsScreen(
        viewModel = viewModel,
        title = stringResource(DealDetailsStrings.title),
        showPrompt = showPrompt,
        amountStyle = titleStyle,
        promptPriceTextStyle = priceStyle,
        originalPriceColor = primaryColor,
        appliedPriceColor = secondaryColor,
        secondaryBackgroundColor = backgroundColor,
        spacing = spacing,
        appliedPriceTextStyle = descriptionStyle,
        originalPriceTextStyle = dateStyle,
        termsTextStyle = footerStyle,
        adjustedPriceTextStyle = labelStyle,
    )
}
