/*
 * Renders a wallet cashback row that shows a full-width loading indicator while the wallet's
 * common load state is Active. In any other state it shows a clickable surface holding a row:
 * cashback icon, title with an optional expiring-soon caption, the cashback amount from the view
 * state, and a trailing details icon. Callers supply the view state, the expiry flag and text, and
 * the click handler; the title, icons and padding have defaults.
 */
package app.rebates.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme
import mvi.DataLoadState
import icons.AppIcons
import icons.MoreDetailsIndicator
import compose.views.LoadingView
import rebates.RebatesWalletViewState

/**
 * The caller's modifier and contentPadding style only the loaded surface; the loading branch
 * builds its own modifier with a fixed 16.dp padding.
 */
@Composable
internal fun WalletRebateCashback(
    modifier: Modifier = Modifier,
    walletViewState: RebatesWalletViewState,
    showExpiringSoon: Boolean,
    expiringSoonText: String,
    title: String = "Cashback",
    cashbackIcon: Painter = rememberVectorPainter(Icons.Filled.ShoppingCart),
    moreDetailsIcon: Painter = rememberVectorPainter(AppIcons.MoreDetailsIndicator),
    contentPadding: PaddingValues = PaddingValues(12.dp),
    onClick: () -> Unit
) {
    // Only DataLoadState.Active counts as loading; any other value falls through to the surface
    // and shows whatever getCashback returns.
    if (walletViewState.commonViewState.dataLoadState == DataLoadState.Active) {
        LoadingView(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            color = AppTheme.colors.indicator
        )
    } else {
        // Padding is applied before clickable, so the contentPadding band lies outside the click
        // target and its ripple.
        Surface(
            modifier =
            modifier.fillMaxWidth().padding(contentPadding).clickable { onClick() },
            color = AppTheme.colors.surface(),
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Fixed 16.dp spacers set every horizontal gap; because the column below takes
                    // weight(1f), no free width is left for SpaceBetween to spread.
                    Spacer(modifier = Modifier.size(16.dp))
                    Icon(
                        cashbackIcon,
                        contentDescription = "",
                        tint = AppTheme.colors.textPrimary
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    // The weighted column absorbs the remaining width, which pushes the amount and
                    // the details icon to the right edge.
                    Column(
                        modifier = Modifier.padding(8.dp).weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = title,
                            style = AppTheme.typography.body
                        )
                        // The caption appears only when the flag is true; otherwise
                        // expiringSoonText is ignored.
                        if (showExpiringSoon) {
                            Text(
                                text = expiringSoonText,
                                style =
                                AppTheme.typography.caption
                                    .copy(color = AppTheme.colors.textPrimary),
                            )
                        }
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                    // The amount is drawn at 20.sp, larger than the body-styled title, in the
                    // onSurface color.
                    Text(
                        text = walletViewState.getCashback(),
                        style = AppTheme.typography.body.copy(
                            color = AppTheme.colors.onSurface,
                            fontSize = 20.sp
                        )
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    Icon(
                        moreDetailsIcon,
                        contentDescription = "",
                        tint = AppTheme.colors.onSurface
                    )
                    // This trailing spacer mirrors the leading one, keeping the icon 16.dp from
                    // the end.
                    Spacer(
                        modifier =
                        Modifier.size(
                            16.dp
                        )
                    )
                }
            }
        )
    }
}
