package app.ui2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.TUTypography

/** The framework's text styles; the defaults are the fixed TUTypography styles that app.composables.create uses. */
fun createTypography(
    bottomNav: TextStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.SemiBold, lineHeight = 13.sp),
    horizontalCollectionSubtitle: TextStyle = TUTypography.footnoteCopy,
    horizontalCollectionTitle: TextStyle = TUTypography.title.copy(fontSize = 17.sp, fontWeight = FontWeight.Bold, lineHeight = 22.sp),
    keyTileLabel: TextStyle = TUTypography.titleCopy,
    keyTile: TextStyle = TUTypography.link,
    labeledImageTitle: TextStyle = TUTypography.bodyCopy,
    topAppBarClickableText: TextStyle = TUTypography.titleCopy,
    topAppBarTitle: TextStyle = TUTypography.bodyCopy,
): FrameworkTypography = FrameworkTypographyData(
    bottomNav = bottomNav,
    horizontalCollectionSubtitle = horizontalCollectionSubtitle,
    horizontalCollectionTitle = horizontalCollectionTitle,
    keyTileLabel = keyTileLabel,
    keyTile = keyTile,
    labeledImageTitle = labeledImageTitle,
    topAppBarClickableText = topAppBarClickableText,
    topAppBarTitle = topAppBarTitle,
)
