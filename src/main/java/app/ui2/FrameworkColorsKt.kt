package app.ui2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import theme.AppTheme

/**
 * Creates the [FrameworkColors], taking the default for every value that is not given.
 */
@Composable
fun rememberFrameworkColors(
    fillBottomNav: Long = AppTheme.Instance.colors.decorationKeyTileIcon,
    fillBottomSheetBackground: Long = AppTheme.Instance.colors.decorationKeyTileBorderStroke,
    fillKeyTile: Long = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().fillKeyTile else FrameworkColors.Companion.dark().fillKeyTile,
    fillScaffoldBackground: Long = AppTheme.Instance.colors.textKeyTile,
    fillStatusBar: Long = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().fillStatusBar else FrameworkColors.Companion.dark().fillStatusBar,
    fillTopAppBar: Long = AppTheme.Instance.colors.decorationKeyTileIcon,
    textCTAKeyTile: Long = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().textCTAKeyTile else FrameworkColors.Companion.dark().textCTAKeyTile,
    textLabeledImageTitle: Long = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().textLabeledImageTitle else FrameworkColors.Companion.dark().textLabeledImageTitle,
    textTopAppBar: Long = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().textTopAppBar else FrameworkColors.Companion.dark().textTopAppBar,
    decorationKeyTileIcon: Long = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().decorationKeyTileIcon else FrameworkColors.Companion.dark().decorationKeyTileIcon,
    decorationTabItemActive: Long = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().decorationTabItemActive else FrameworkColors.Companion.dark().decorationTabItemActive,
    decorationTabItemInactive: Long = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().decorationTabItemInactive else FrameworkColors.Companion.dark().decorationTabItemInactive,
    fillIndexItemBackground: Long = AppTheme.Instance.colors.decorationKeyTileBorderStroke,
    fillKeyTileBackground: Long = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().fillKeyTileBackground else FrameworkColors.Companion.dark().fillKeyTileBackground,
    decorationKeyTileBorderStroke: Long = AppTheme.Instance.colors.decorationTabItemInactive,
    textKeyTile: Long = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().textKeyTile else FrameworkColors.Companion.dark().textKeyTile,
): FrameworkColors {
    // Arguments are passed by position, so this list must follow the constructor order of
    // ColorsData, not the parameter order above. Here textTopAppBar comes before
    // textLabeledImageTitle, the reverse of the signature. Every value is a Long, so a swapped
    // pair still compiles. A new ColorsData is built on every call, but equality is by value, so
    // two calls with the same arguments compare equal.
    return ColorsData(
        fillBottomNav,
        fillBottomSheetBackground,
        fillKeyTile,
        fillScaffoldBackground,
        fillStatusBar,
        fillTopAppBar,
        textCTAKeyTile,
        textTopAppBar,
        textLabeledImageTitle,
        decorationKeyTileIcon,
        decorationTabItemActive,
        decorationTabItemInactive,
        fillIndexItemBackground,
        fillKeyTileBackground,
        decorationKeyTileBorderStroke,
        textKeyTile,
    )
}
