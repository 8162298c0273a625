/*
 * Wraps ListHeading so its title forwards clicks to onClick, which does nothing by default, and
 * its trailing slot always shows the up-navigation icon.
 */
package app.ui.compose

import androidx.compose.runtime.Composable

@Composable
fun TSMCListHeading(
    onClick: () -> Unit = {},
    headerText: String,
) {
    ListHeading(
        onClickTitle = onClick,
        headerText = headerText,
        trailingContent = {
            TsmcComposables.upNavIcon()
        },
    )
}
