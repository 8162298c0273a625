/*
 * Builds a FrameworkColors for composition by pairing each of sixteen color slots with a default
 * and packing the result into a ColorsData. Some defaults reuse another slot of the colors
 * FrameworkTheme currently provides. The others pick a palette from the FrameworkColors companion:
 * light() when isSystemInDarkTheme() is true, otherwise dark(). Because these defaults read
 * composition state, the function must run inside a composable. Any argument the caller gives
 * replaces its default outright.
 */
package app.ui2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Creates the [FrameworkColors], taking the default for every value that is not given.
 */
@Composable
fun rememberFrameworkColors(
    fillBottomNav: Color = FrameworkTheme.colors.decorationKeyTileIcon,
    fillBottomSheetBackground: Color = FrameworkTheme.colors.decorationKeyTileBorderStroke,
    fillKeyTile: Color = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().fillKeyTile else FrameworkColors.Companion.dark().fillKeyTile,
    fillScaffoldBackground: Color = FrameworkTheme.colors.textKeyTile,
    fillStatusBar: Color = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().fillStatusBar else FrameworkColors.Companion.dark().fillStatusBar,
    fillTopAppBar: Color = FrameworkTheme.colors.decorationKeyTileIcon,
    textCTAKeyTile: Color = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().textCTAKeyTile else FrameworkColors.Companion.dark().textCTAKeyTile,
    textLabeledImageTitle: Color = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().textLabeledImageTitle else FrameworkColors.Companion.dark().textLabeledImageTitle,
    textTopAppBar: Color = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().textTopAppBar else FrameworkColors.Companion.dark().textTopAppBar,
    decorationKeyTileIcon: Color = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().decorationKeyTileIcon else FrameworkColors.Companion.dark().decorationKeyTileIcon,
    decorationTabItemActive: Color = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().decorationTabItemActive else FrameworkColors.Companion.dark().decorationTabItemActive,
    decorationTabItemInactive: Color = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().decorationTabItemInactive else FrameworkColors.Companion.dark().decorationTabItemInactive,
    fillIndexItemBackground: Color = FrameworkTheme.colors.decorationKeyTileBorderStroke,
    fillKeyTileBackground: Color = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().fillKeyTileBackground else FrameworkColors.Companion.dark().fillKeyTileBackground,
    decorationKeyTileBorderStroke: Color = FrameworkTheme.colors.decorationTabItemInactive,
    textKeyTile: Color = if (isSystemInDarkTheme()) FrameworkColors.Companion.light().textKeyTile else FrameworkColors.Companion.dark().textKeyTile,
): FrameworkColors {
    // Arguments go positionally in ColorsData's constructor order, where textTopAppBar precedes
    // textLabeledImageTitle, unlike this function's own parameter list. Keep that order when
    // adding slots. A new ColorsData is built on each call, and nothing here caches it.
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
