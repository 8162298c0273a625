/*
 * Shows the rebate count as a header by formatting count into the rebatesCountFormat string and
 * passing it, with theme title style and padding, to RebatesCountHeader.
 */
package app.rebates.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rebates.resources.RebateStrings
import rebates.theme.RebateDimensions
import rebates.theme.RebatesTypography

@Composable
fun AndroidRebatesCountHeader(
    count: Int,
) {
    RebatesCountHeader(
        titleText = stringResource(RebateStrings.rebatesCountFormat, count),
        titleStyle = RebatesTypography.rebateCountTitle,
        padding = RebateDimensions.countHeaderPadding,
    )
}
