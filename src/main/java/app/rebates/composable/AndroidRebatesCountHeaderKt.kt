package app.rebates.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rebates.resources.RebateStrings
import rebates.theme.RebatesDimensions
import rebates.theme.RebatesTypography

@Composable
fun AndroidRebatesCountHeader(
    count: Int,
) {
    // The count is supplied as the format argument of rebatesCountFormat.
    RebatesCountHeader(
        text = stringResource(RebateStrings.rebatesCountFormat, count),
        style = RebatesTypography.rebateCountTitle,
        padding = RebatesDimensions.countHeaderPadding,
    )
}
