/*
 * Builds FrameworkTypography values, which hold the text styles for bottom navigation, horizontal
 * collections, key tiles, labeled images and the top app bar. typographyOf uses fixed
 * SwiftlyTypography styles and can be called anywhere. composeTypography reads the current
 * SwiftlyTheme and FrameworkTheme, so it only runs inside composition. Both pass their eight
 * styles by position into FrameworkTypographyData.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ui.theme.SwiftlyTheme
import ui.theme.SwiftlyTypography

/**
 * Only bottomNav gets a style written out here (semi-bold, 11sp text on a 13sp line); every other
 * default is a shared SwiftlyTypography style.
 */
fun typographyOf(
    bottomNav: TextStyle = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 11.sp, lineHeight = 13.sp),
    horizontalCollectionSubtitle: TextStyle = SwiftlyTypography.finePrint,
    horizontalCollectionTitle: TextStyle = SwiftlyTypography.heading3,
    keyTileLabel: TextStyle = SwiftlyTypography.caption,
    swiftlyKeyTile: TextStyle = SwiftlyTypography.button,
    labeledImageTitle: TextStyle = SwiftlyTypography.heading2,
    topAppBarClickableText: TextStyle = SwiftlyTypography.caption,
    topAppBarTitle: TextStyle = SwiftlyTypography.heading2
): FrameworkTypography {
    // Every argument is a TextStyle, so a swapped position would still compile; the order must
    // match FrameworkTypographyData's parameters.
    return FrameworkTypographyData(bottomNav, horizontalCollectionSubtitle, horizontalCollectionTitle, keyTileLabel, swiftlyKeyTile, labeledImageTitle, topAppBarClickableText, topAppBarTitle)
}

/**
 * The bottomNav default comes from FrameworkTypography.DEFAULT. Three defaults replace their color
 * with a theme color, and the rest keep the theme style unchanged.
 */
@Composable
fun composeTypography(
    bottomNav: TextStyle = FrameworkTypography.DEFAULT.bottomNav,
    horizontalCollectionSubtitle: TextStyle = SwiftlyTheme.typography.finePrint.copy(color = SwiftlyTheme.colors.textPrimary),
    horizontalCollectionTitle: TextStyle = SwiftlyTheme.typography.heading3.copy(color = SwiftlyTheme.colors.textPrimary),
    keyTileLabel: TextStyle = SwiftlyTheme.typography.caption,
    swiftlyKeyTile: TextStyle = SwiftlyTheme.typography.button,
    labeledImageTitle: TextStyle = SwiftlyTheme.typography.heading2.copy(color = FrameworkTheme.colors.textLabeledImageTitle),
    topAppBarClickableText: TextStyle = SwiftlyTheme.typography.caption,
    topAppBarTitle: TextStyle = SwiftlyTheme.typography.heading2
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
