package app.ui.compose

import androidx.compose.runtime.Composable

@Composable
fun TSMCListHeading(
    onClick: () -> Unit = {},
    headerText: String,
) {
    // headerText is passed only as the content description; onClick defaults to doing nothing.
    Heading(
        onClick = onClick,
        contentDescription = headerText,
        icon = {
            TsmcComposables.getUpNavIcon()
        },
    )
}
