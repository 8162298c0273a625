/*
 * Builds FrameworkTypography instances in two ways, both returning a TypographyValues that holds
 * one TextStyle per named UI element. create is an ordinary function with fixed defaults taken
 * from TUTypography, so it can run outside composition. frameworkTypography is composable: its
 * defaults read TUTheme and FrameworkTheme at call time, so its result follows the active theme.
 * It must therefore be called during composition. Several of its defaults start from
 * FrameworkTypography members and layer a color on top, while the rest come straight from the
 * theme's typography.
 */
package app.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.TUTheme
import theme.TUTypography

/**
 * Passes all nineteen styles to TypographyValues by position, so the argument order here must
 * match the constructor's order exactly. Because every slot is a TextStyle, a swap would still
 * compile and would quietly restyle the wrong element. Note that swiftlyKeyTile lands in the
 * constructor's keyTile slot. Each copy() keeps the base style and overrides only the fields it
 * names. For example, horizontalCollectionTitle is TUTypography.title at 17sp, Bold, 22sp line
 * height, which is the same as sectionTitle. The tag weight of 860 lies between ExtraBold (800)
 * and Black (900).
 */
fun create(
    bottomNav: TextStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.SemiBold, lineHeight = 13.sp),
    horizontalCollectionSubtitle: TextStyle = TUTypography.footnoteCopy,
    horizontalCollectionTitle: TextStyle = TUTypography.title.copy(fontSize = 17.sp, fontWeight = FontWeight.Bold, lineHeight = 22.sp),
    keyTileLabel: TextStyle = TUTypography.titleCopy,
    swiftlyKeyTile: TextStyle = TUTypography.link,
    labeledImageTitle: TextStyle = TUTypography.bodyCopy,
    pickerItemSelected: TextStyle = TUTypography.link,
    pickerItemUnselected: TextStyle = TUTypography.link,
    topAppBarClickableText: TextStyle = TUTypography.titleCopy,
    topAppBarTitle: TextStyle = TUTypography.bodyCopy,
    textTopButtonAndBottomClickableTextContent: TextStyle = TUTypography.titleCopy,
    ctaMessageTitle: TextStyle = TUTypography.titleLargeCopy,
    ctaMessageSubtitle: TextStyle = TUTypography.caption,
    expandableListTitle: TextStyle = TUTypography.bodyCopy,
    tabTitleStyle: TextStyle = TUTypography.title,
    outlinedButton: TextStyle = TUTypography.button.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold
    ),
    tag: TextStyle = TUTypography.body.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight(860)
    ),
    sectionTitle: TextStyle = TUTypography.title.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 22.sp
    ),
    sectionText: TextStyle = TUTypography.footnote.copy(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 18.sp
    )
): FrameworkTypography = TypographyValues(bottomNav, horizontalCollectionSubtitle, horizontalCollectionTitle, keyTileLabel, swiftlyKeyTile, labeledImageTitle,
        pickerItemSelected, pickerItemUnselected, topAppBarClickableText, topAppBarTitle,
        textTopButtonAndBottomClickableTextContent, ctaMessageTitle, ctaMessageSubtitle, expandableListTitle,
        tabTitleStyle, outlinedButton, tag, sectionTitle, sectionText)

// Defaults are taken from the current theme's typography and colors.
@Composable
fun frameworkTypography(
    bottomNav: TextStyle = FrameworkTypography.bottomNav,
    horizontalCollectionSubtitle: TextStyle = TUTheme.typography.footnote,
    horizontalCollectionTitle: TextStyle = FrameworkTypography.horizontalCollectionTitle.copy(color = TUTheme.colors.primary),
    keyTileLabel: TextStyle = TUTheme.typography.title,
    keyTile: TextStyle = TUTheme.typography.link,
    labeledImageTitle: TextStyle = TUTheme.typography.body.copy(color = FrameworkTheme.colors.primary),
    pickerItemSelected: TextStyle = TUTheme.typography.link.copy(color = FrameworkTheme.colors.secondary),
    pickerItemUnselected: TextStyle = TUTheme.typography.link.copy(color = FrameworkTheme.colors.tertiary),
    topAppBarClickableText: TextStyle = TUTheme.typography.title,
    topAppBarTitle: TextStyle = TUTheme.typography.body,
    textTopButtonAndBottomClickableTextContent: TextStyle = TUTheme.typography.title,
    ctaMessageTitle: TextStyle = TUTheme.typography.titleLarge,
    ctaMessageSubtitle: TextStyle = TUTheme.typography.caption,
    expandableListTitle: TextStyle = TUTheme.typography.body,
    tabTitleStyle: TextStyle = TUTheme.typography.title,
    outlinedButton: TextStyle = FrameworkTypography.outlinedButton,
    tag: TextStyle = FrameworkTypography.tag.copy(color = Color.White),
    sectionTitle: TextStyle = FrameworkTypography.sectionTitle,
    sectionText: TextStyle = FrameworkTypography.sectionText
): FrameworkTypography {
    // Uses named arguments, so each parameter maps one-to-one onto the field of the same name and
    // reordering cannot mix styles up.
    return TypographyValues(
        bottomNav = bottomNav,
        horizontalCollectionSubtitle = horizontalCollectionSubtitle,
        horizontalCollectionTitle = horizontalCollectionTitle,
        keyTileLabel = keyTileLabel,
        keyTile = keyTile,
        labeledImageTitle = labeledImageTitle,
        pickerItemSelected = pickerItemSelected,
        pickerItemUnselected = pickerItemUnselected,
        topAppBarClickableText = topAppBarClickableText,
        topAppBarTitle = topAppBarTitle,
        textTopButtonAndBottomClickableTextContent = textTopButtonAndBottomClickableTextContent,
        ctaMessageTitle = ctaMessageTitle,
        ctaMessageSubtitle = ctaMessageSubtitle,
        expandableListTitle = expandableListTitle,
        tabTitleStyle = tabTitleStyle,
        outlinedButton = outlinedButton,
        tag = tag,
        sectionTitle = sectionTitle,
        sectionText = sectionText
    )
}
