package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ui.theme.AppTheme
import ui.theme.AppTypography

/**
 * Builds typography outside composition from the static AppTypography styles, so no theme color is
 * applied. bottomNav defaults to 11sp text on a 13sp line height.
 */
fun typographyOf(
    bottomNav: TextStyle = TextStyle(fontWeight = FontWeight.h(), fontSize = 11.sp, lineHeight = 13.sp),
    horizontalCollectionSubtitle: TextStyle = AppTypography.finePrint,
    horizontalCollectionTitle: TextStyle = AppTypography.heading3,
    keyTileLabel: TextStyle = AppTypography.caption,
    swiftlyKeyTile: TextStyle = AppTypography.button,
    labeledImageTitle: TextStyle = AppTypography.heading2,
    topAppBarClickableText: TextStyle = AppTypography.caption,
    topAppBarTitle: TextStyle = AppTypography.heading2
): FrameworkTypography {
    // Arguments are positional and all TextStyle, so their order must match the
    // FrameworkTypographyData parameters; a swap still compiles.
    return FrameworkTypographyData(bottomNav, horizontalCollectionSubtitle, horizontalCollectionTitle, keyTileLabel, swiftlyKeyTile, labeledImageTitle, topAppBarClickableText, topAppBarTitle)
}

/**
 * Defaults read AppTheme, so this needs composition. Title and subtitle take the AppTheme text
 * color, labeledImageTitle takes FrameworkTheme's, and bottomNav falls back to
 * FrameworkTypography.DEFAULT.
 */
@Composable
fun composeTypography(
    bottomNav: TextStyle = FrameworkTypography.DEFAULT.bottomNav,
    horizontalCollectionSubtitle: TextStyle = AppTheme.typography().finePrint.copy(color = AppTheme.colors().text),
    horizontalCollectionTitle: TextStyle = AppTheme.typography().heading3.copy(color = AppTheme.colors().text),
    keyTileLabel: TextStyle = AppTheme.typography().caption,
    swiftlyKeyTile: TextStyle = AppTheme.typography().button,
    labeledImageTitle: TextStyle = AppTheme.typography().heading2.copy(color = FrameworkTheme.colors().text),
    topAppBarClickableText: TextStyle = AppTheme.typography().caption,
    topAppBarTitle: TextStyle = AppTheme.typography().heading2
): FrameworkTypography = FrameworkTypographyData(
    bottomNav,
    horizontalCollectionSubtitle,
    horizontalCollectionTitle,
    keyTileLabel,
    swiftlyKeyTile,
    labeledImageTitle,
    topAppBarClickableText,
    topAppBarTitle
)
