/*
 * Renders the cashback balance screen from plain values inside CashbackTheme, picking one body on
 * each call from the flags: a full-size spinner, the could-not-load column, or the scrolling
 * balance column. The cash out alert sits in the same outer Box after that choice, so it is
 * composed over whichever body shows. Every tap goes straight to one of the caller's lambdas, and
 * the only state kept here is the remembered scroll position, so changing what the screen shows
 * means changing the arguments the caller passes.
 */
package app.cashback.balance

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.cashback.ExpiringSoonCashback
import cashback.composable.AnimatedCashbackAlert
import cashback.theme.CashbackTheme
import cashback.theme.localColors
import cashback.theme.localDimensions
import cashback.theme.localTypography
import cashback.ui.CashbackErrorButton
import cashback.ui.LoadingButton
import compose.views.LoadingView
import theme.AppTheme

/**
 * The cashback balance: the balance and what of it expires soon, the cash out button (enabled with a cashback email, and
 * loading while the cash out runs), the expiring items, a retry view when the balance could not load, and the alert of a
 * failed cash out. Stateless: every text and flag comes from AndroidCashbackBalanceScreen.
 */
@Composable
fun CashbackBalanceScreen(
    isActiveState: Boolean,
    isCashbackEnabled: Boolean,
    onBackStatePressed: () -> Unit,
    isLoadingState: Boolean,
    cashbackActiveText: String,
    youEarnedText: String,
    currentBalanceText: String,
    expiringText: String,
    availableBalanceText: String,
    isLoading: Boolean,
    isRefreshing: Boolean,
    onCashbackDetailPressed: () -> Unit,
    seeDetailsText: String,
    backgroundImage: Painter,
    seeDetailsButtonText: String,
    onRetryPressed: () -> Unit,
    headerImage: Painter?,
    cashbackDetailText: String,
    expiringInText: String,
    expiringOnText: String,
    expiringItems: List<ExpiringSoonCashback>,
    areCashbackItemsExpiringText: String,
    areCashbackItemsExpiringVisible: Boolean,
    isSubmitting: Boolean,
    onContactPressed: () -> Unit,
    isEmptyState: Boolean,
    isErrorState: Boolean,
    somethingWentWrongText: String,
    errorBackgroundColor: Painter,
    unableToLoadText: String,
    emptyStateText: String,
    emptyStateBackgroundColor: Painter,
    contactServiceText: String,
) = CashbackTheme {
    // Read once inside the CashbackTheme content, so every child below uses the same dimension and
    // typography values.
    val dimensions = localDimensions.current
    val typography = localTypography.current
    // A Box stacks its children, and the alert Box is its last child, so the alert draws above the
    // chosen body.
    Box(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        when {
            // The branches are tried in order: with isRefreshing true and isLoadingState also
            // true, the spinner wins and the could-not-load column is not shown.
            isActiveState || isRefreshing -> LoadingView(Modifier.fillMaxSize(), localColors.current.cashbackLoadingProgressIndicatorColor)
            // The balance could not load: the retry button loads it again.
            isLoadingState -> Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The same painter is this column's picture and the error button's icon.
                Image(errorBackgroundColor, contentDescription = null, modifier = Modifier.padding(dimensions.cashbackBalanceMarketingImagePaddingValues))
                Text(unableToLoadText, modifier = Modifier.padding(dimensions.cashbackBalanceNotLinkedTextPaddingValues), style = typography.bodyLarge)
                // The button's tap calls onBackStatePressed, and its text is contactServiceText.
                CashbackErrorButton(text = contactServiceText, iconPainter = errorBackgroundColor, iconContentDescription = "", onClick = onBackStatePressed)
            }
            else -> Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // A null headerImage falls back to backgroundImage, so this branch always draws a
                // top image.
                Image(headerImage ?: backgroundImage, contentDescription = null, modifier = Modifier.fillMaxWidth().padding(dimensions.cashbackBalanceMarketingImagePaddingValues))
                Column(modifier = Modifier.padding(dimensions.cashbackBalanceBalancePaddingValues)) {
                    Text(cashbackActiveText, style = typography.titleLarge)
                    Text(youEarnedText, style = typography.bodyLarge)
                    Text(currentBalanceText, style = typography.bodyMedium)
                    Text(availableBalanceText, style = typography.displayLarge)
                    Text(expiringText, modifier = Modifier.padding(dimensions.cashbackBalanceExpiringTextPaddingValues), style = typography.labelSmall)
                }
                // The empty-state row is added, not swapped in: with isEmptyState true, the
                // balance texts above and the button below still show.
                if (isEmptyState) {
                    Row(modifier = Modifier.padding(dimensions.cashbackBalanceNotLinkedPaddingValues), verticalAlignment = Alignment.CenterVertically) {
                        Image(emptyStateBackgroundColor, contentDescription = null, modifier = Modifier.padding(dimensions.cashbackBalanceNotLinkedIconPaddingValues))
                        Text(emptyStateText, style = typography.bodyLarge)
                    }
                }
                // enabled needs all three conditions. For example, with isCashbackEnabled true and
                // isLoading false, isSubmitting true still disables the button. isSubmitting is
                // also passed as its isLoading.
                LoadingButton(
                    text = seeDetailsButtonText,
                    isLoading = isSubmitting,
                    onClick = onRetryPressed,
                    enabled = isCashbackEnabled && !isLoading && !isSubmitting,
                    contentPadding = dimensions.cashbackBalanceLoadingButtonPaddingValues,
                )
                // The full-width text is the tap target for onCashbackDetailPressed. clickable
                // comes before padding, so the padded area is part of the target too.
                Text(
                    cashbackDetailText,
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onCashbackDetailPressed)
                        .padding(dimensions.cashbackBalanceExpiringItemsTitleContainerPaddingValues),
                    style = typography.titleLarge,
                )
                // The heading and the items show only when areCashbackItemsExpiringVisible is
                // true. With the flag true and an empty expiringItems list, the heading shows
                // alone.
                if (areCashbackItemsExpiringVisible) {
                    Text(areCashbackItemsExpiringText, modifier = Modifier.padding(dimensions.cashbackBalanceExpiringItemsTitlePaddingValues), style = typography.headlineMedium)
                    expiringItems.forEach { item ->
                        Row(modifier = Modifier.fillMaxWidth()) {
                            // weight(1f) gives the date text the row's spare width, which pushes
                            // the amount to the row's end. The date reads as expiringOnText, a
                            // space, then the item's expirationDate.
                            Text("$expiringOnText ${item.expirationDate}", modifier = Modifier.weight(1f).padding(dimensions.cashbackBalanceExpiringItemDatePaddingValues), style = typography.bodyMedium)
                            Text(item.amount, modifier = Modifier.padding(dimensions.cashbackBalanceExpiringItemAmountPaddingValues), style = typography.bodyMedium)
                        }
                    }
                }
            }
        }
        // A failed cash out shows its alert over the bottom of the screen.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            // isErrorState only drives the alert's visibility and does not affect the branch
            // chosen above, so the alert can appear over the balance, the spinner or the
            // could-not-load column.
            AnimatedCashbackAlert(
                isVisible = isErrorState,
                text = somethingWentWrongText,
                iconPainter = errorBackgroundColor,
                iconContentDescription = "",
                paddingValues = dimensions.cashbackBalanceErrorAlertPaddingValues,
                backgroundColor = localColors.current.cashbackAlertBackgroundColor,
                iconColor = localColors.current.cashbackAlertErrorContentColor,
                textStyle = typography.displaySmall,
            )
        }
    }
}
