package app.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.SwiftlyDimsDefaults
import theme.SwiftlyTheme

/**
 * Private, so callers get instances only through createDims or swiftlyFrameworkDims and rely on
 * the SwiftlyFrameworkDims interface alone. Because it is a data class, two instances built from
 * the same 27 values compare equal. Every interface property must also appear here as an override,
 * or this class will not compile.
 */
private data class SwiftlyFrameworkDimsData(
    override val bottomNavElevation: Dp,
    override val bottomSheetElevation: Dp,
    override val bottomSheetTopCornerRounding: Dp,
    override val horizontalCollectionItemSpacing: Dp,
    override val horizontalCollectionVerticalItemSpacing: Dp,
    override val horizontalCollectionVerticalPadding: Dp,
    override val indexItemCardElevation: Dp,
    override val indexItemHorizontalSpacing: Dp,
    override val swiftlyButtonAndOptionalBottomContentBottomContentSpacing: Dp,
    override val swiftlyButtonAndOutlineBottomButtonContentBorderStroke: Dp,
    override val swiftlyCtaMessageOptionalBottomContentSpacer: Dp,
    override val swiftlyCtaMessageSpacing: Dp,
    override val swiftlyGridHorizontalSpacing: Dp,
    override val swiftlyGridRowVerticalSpacing: Dp,
    override val swiftlyKeyTileBorderStroke: Dp,
    override val swiftlyKeyTileCollectionSpacerWidth: Dp,
    override val swiftlyKeyTileElevation: Dp,
    override val swiftlyKeyTileMinHeight: Dp,
    override val swiftlyLabeledImageHeight: Dp,
    override val swiftlyLabeledImageWidth: Dp,
    override val swiftlySwitcherTabElevation: Dp,
    override val topAppBarElevation: Dp,
    override val topAppBarHorizontalPadding: Dp,
    override val topAppBarIconSize: Dp,
    override val topAppBarLogoMaxHeight: Dp,
    override val topAppBarMinHeight: Dp,
    override val topAppBarVerticalPadding: Dp,
) : SwiftlyFrameworkDims

/**
 * Factory function for creating [SwiftlyFrameworkDims] with default values.
 *
 * All parameters have defaults but can be overridden if custom dimensions are needed.
 *
 * Usage:
 * ```kotlin
 * val customDims = createDims(
 *     topAppBarElevation = 8.dp,
 *     topAppBarHorizontalPadding = 20.dp
 * )
 * ```
 *
 * @param bottomNavElevation Elevation of the bottom navigation bar.
 * @param bottomSheetElevation Elevation of the bottom sheet container.
 * @param bottomSheetTopCornerRounding Corner radius for the top corners of bottom sheets.
 * @param horizontalCollectionItemSpacing Spacing between items in horizontal collections.
 * @param horizontalCollectionVerticalItemSpacing Vertical item spacing in horizontal collections.
 * @param horizontalCollectionVerticalPadding Vertical padding inside horizontal collections.
 * @param indexItemCardElevation Elevation of index item cards.
 * @param indexItemHorizontalSpacing Horizontal spacing within index items.
 * @param swiftlyButtonAndOptionalBottomContentBottomContentSpacing Spacing of the optional bottom content of a button.
 * @param swiftlyButtonAndOutlineBottomButtonContentBorderStroke Border stroke width for button content.
 * @param swiftlyCtaMessageOptionalBottomContentSpacer Spacer for the optional bottom content of CTA messages.
 * @param swiftlyCtaMessageSpacing Spacing between elements in CTA messages.
 * @param swiftlyGridHorizontalSpacing Horizontal spacing in grid layouts.
 * @param swiftlyGridRowVerticalSpacing Vertical spacing between grid rows.
 * @param swiftlyKeyTileBorderStroke Border stroke width for key tiles.
 * @param swiftlyKeyTileCollectionSpacerWidth Spacer width in key tile collections.
 * @param swiftlyKeyTileElevation Elevation of key tiles.
 * @param swiftlyKeyTileMinHeight Minimum height for key tiles.
 * @param swiftlyLabeledImageHeight Height for labeled image components.
 * @param swiftlyLabeledImageWidth Width for labeled image components.
 * @param swiftlySwitcherTabElevation Elevation of switcher tabs.
 * @param topAppBarElevation Elevation of top app bars.
 * @param topAppBarHorizontalPadding Horizontal padding for top app bar content.
 * @param topAppBarIconSize Size of icons in top app bars.
 * @param topAppBarLogoMaxHeight Maximum height for logos in top app bars.
 * @param topAppBarMinHeight Minimum height for top app bars.
 * @param topAppBarVerticalPadding Vertical padding for top app bar content.
 * @return A new [SwiftlyFrameworkDims] instance with the specified or default values.
 */
public fun createDims(
    bottomNavElevation: Dp = 0.dp,
    bottomSheetElevation: Dp = 6.dp,
    bottomSheetTopCornerRounding: Dp = 20.dp,
    horizontalCollectionItemSpacing: Dp = 8.dp,
    horizontalCollectionVerticalItemSpacing: Dp = 8.dp,
    horizontalCollectionVerticalPadding: Dp = 8.dp,
    indexItemCardElevation: Dp = 4.dp,
    indexItemHorizontalSpacing: Dp = 8.dp,
    swiftlyButtonAndOptionalBottomContentBottomContentSpacing: Dp = 16.dp,
    swiftlyButtonAndOutlineBottomButtonContentBorderStroke: Dp = SwiftlyDimsDefaults.borderStroke,
    swiftlyCtaMessageOptionalBottomContentSpacer: Dp = 64.dp,
    swiftlyCtaMessageSpacing: Dp = 32.dp,
    swiftlyGridHorizontalSpacing: Dp = 8.dp,
    swiftlyGridRowVerticalSpacing: Dp = 8.dp,
    swiftlyKeyTileBorderStroke: Dp = 1.dp,
    swiftlyKeyTileCollectionSpacerWidth: Dp = 16.dp,
    swiftlyKeyTileElevation: Dp = 6.dp,
    swiftlyKeyTileMinHeight: Dp = 46.dp,
    swiftlyLabeledImageHeight: Dp = 188.dp,
    swiftlyLabeledImageWidth: Dp = 130.dp,
    swiftlySwitcherTabElevation: Dp = 2.dp,
    topAppBarElevation: Dp = 6.dp,
    topAppBarHorizontalPadding: Dp = SwiftlyDimsDefaults.topAppBarHorizontalPadding,
    topAppBarIconSize: Dp = SwiftlyDimsDefaults.topAppBarIconSize,
    topAppBarLogoMaxHeight: Dp = 24.dp,
    topAppBarMinHeight: Dp = 44.dp,
    topAppBarVerticalPadding: Dp = 12.dp,
): SwiftlyFrameworkDims {
    // This copies every argument as given, with no checks, so zero or negative Dp values pass
    // through unchanged. Because the arguments are named, the parameter order above need not match
    // the constructor. Three defaults come from SwiftlyDimsDefaults rather than literals, so
    // changing that object changes them too. A new dimension needs a parameter here, a property in
    // the data class and a parameter in swiftlyFrameworkDims.
    return SwiftlyFrameworkDimsData(
        bottomNavElevation = bottomNavElevation,
        bottomSheetElevation = bottomSheetElevation,
        bottomSheetTopCornerRounding = bottomSheetTopCornerRounding,
        horizontalCollectionItemSpacing = horizontalCollectionItemSpacing,
        horizontalCollectionVerticalItemSpacing = horizontalCollectionVerticalItemSpacing,
        horizontalCollectionVerticalPadding = horizontalCollectionVerticalPadding,
        indexItemCardElevation = indexItemCardElevation,
        indexItemHorizontalSpacing = indexItemHorizontalSpacing,
        swiftlyButtonAndOptionalBottomContentBottomContentSpacing =
            swiftlyButtonAndOptionalBottomContentBottomContentSpacing,
        swiftlyButtonAndOutlineBottomButtonContentBorderStroke =
            swiftlyButtonAndOutlineBottomButtonContentBorderStroke,
        swiftlyCtaMessageOptionalBottomContentSpacer = swiftlyCtaMessageOptionalBottomContentSpacer,
        swiftlyCtaMessageSpacing = swiftlyCtaMessageSpacing,
        swiftlyGridHorizontalSpacing = swiftlyGridHorizontalSpacing,
        swiftlyGridRowVerticalSpacing = swiftlyGridRowVerticalSpacing,
        swiftlyKeyTileBorderStroke = swiftlyKeyTileBorderStroke,
        swiftlyKeyTileCollectionSpacerWidth = swiftlyKeyTileCollectionSpacerWidth,
        swiftlyKeyTileElevation = swiftlyKeyTileElevation,
        swiftlyKeyTileMinHeight = swiftlyKeyTileMinHeight,
        swiftlyLabeledImageHeight = swiftlyLabeledImageHeight,
        swiftlyLabeledImageWidth = swiftlyLabeledImageWidth,
        swiftlySwitcherTabElevation = swiftlySwitcherTabElevation,
        topAppBarElevation = topAppBarElevation,
        topAppBarHorizontalPadding = topAppBarHorizontalPadding,
        topAppBarIconSize = topAppBarIconSize,
        topAppBarLogoMaxHeight = topAppBarLogoMaxHeight,
        topAppBarMinHeight = topAppBarMinHeight,
        topAppBarVerticalPadding = topAppBarVerticalPadding,
    )
}

@Composable
/**
 * Provides access to [SwiftlyFrameworkDims]. If no custom dims are provided, default values are used.
 */
public fun swiftlyFrameworkDims(
    bottomNavElevation: Dp = SwiftlyFrameworkDims.bottomNavElevation,
    bottomSheetElevation: Dp = SwiftlyFrameworkDims.bottomSheetElevation,
    bottomSheetTopCornerRounding: Dp = SwiftlyFrameworkDims.bottomSheetTopCornerRounding,
    horizontalCollectionItemSpacing: Dp = SwiftlyFrameworkDims.horizontalCollectionItemSpacing,
    horizontalCollectionVerticalItemSpacing: Dp =
        SwiftlyFrameworkDims.horizontalCollectionVerticalItemSpacing,
    horizontalCollectionVerticalPadding: Dp =
        SwiftlyFrameworkDims.horizontalCollectionVerticalPadding,
    indexItemCardElevation: Dp = SwiftlyFrameworkDims.indexItemCardElevation,
    indexItemHorizontalSpacing: Dp = SwiftlyFrameworkDims.indexItemHorizontalSpacing,
    swiftlyButtonAndOptionalBottomContentBottomContentSpacing: Dp =
        SwiftlyFrameworkDims.swiftlyButtonAndOptionalBottomContentBottomContentSpacing,
    swiftlyButtonAndOutlineBottomButtonContentBorderStroke: Dp =
        SwiftlyFrameworkDims.swiftlyButtonAndOutlineBottomButtonContentBorderStroke,
    swiftlyCtaMessageOptionalBottomContentSpacer: Dp =
        SwiftlyFrameworkDims.swiftlyCtaMessageOptionalBottomContentSpacer,
    swiftlyCtaMessageSpacing: Dp = SwiftlyFrameworkDims.swiftlyCtaMessageSpacing,
    swiftlyGridHorizontalSpacing: Dp = SwiftlyFrameworkDims.swiftlyGridHorizontalSpacing,
    swiftlyGridRowVerticalSpacing: Dp = SwiftlyFrameworkDims.swiftlyGridRowVerticalSpacing,
    swiftlyKeyTileBorderStroke: Dp = SwiftlyFrameworkDims.swiftlyKeyTileBorderStroke,
    swiftlyKeyTileCollectionSpacerWidth: Dp =
        SwiftlyFrameworkDims.swiftlyKeyTileCollectionSpacerWidth,
    swiftlyKeyTileElevation: Dp = SwiftlyFrameworkDims.swiftlyKeyTileElevation,
    swiftlyKeyTileMinHeight: Dp = SwiftlyFrameworkDims.swiftlyKeyTileMinHeight,
    swiftlyLabeledImageHeight: Dp = SwiftlyFrameworkDims.swiftlyLabeledImageHeight,
    swiftlyLabeledImageWidth: Dp = SwiftlyFrameworkDims.swiftlyLabeledImageWidth,
    swiftlySwitcherTabElevation: Dp = SwiftlyFrameworkDims.swiftlySwitcherTabElevation,
    topAppBarElevation: Dp = SwiftlyFrameworkDims.topAppBarElevation,
    topAppBarHorizontalPadding: Dp = SwiftlyTheme.dims.topAppBarHorizontalPadding,
    topAppBarIconSize: Dp = SwiftlyTheme.dims.topAppBarIconSize,
    topAppBarLogoMaxHeight: Dp = SwiftlyFrameworkDims.topAppBarLogoMaxHeight,
    topAppBarMinHeight: Dp = SwiftlyFrameworkDims.topAppBarMinHeight,
    topAppBarVerticalPadding: Dp = SwiftlyFrameworkDims.topAppBarVerticalPadding,
): SwiftlyFrameworkDims {
    // This delegates to createDims, so the result is the same private data type. Nothing is
    // remembered, so each call, including every recomposition, builds a new instance, which equals
    // the previous one when the inputs are unchanged.
    return createDims(
        bottomNavElevation = bottomNavElevation,
        bottomSheetElevation = bottomSheetElevation,
        bottomSheetTopCornerRounding = bottomSheetTopCornerRounding,
        horizontalCollectionItemSpacing = horizontalCollectionItemSpacing,
        horizontalCollectionVerticalItemSpacing = horizontalCollectionVerticalItemSpacing,
        horizontalCollectionVerticalPadding = horizontalCollectionVerticalPadding,
        indexItemCardElevation = indexItemCardElevation,
        indexItemHorizontalSpacing = indexItemHorizontalSpacing,
        swiftlyButtonAndOptionalBottomContentBottomContentSpacing =
            swiftlyButtonAndOptionalBottomContentBottomContentSpacing,
        swiftlyButtonAndOutlineBottomButtonContentBorderStroke =
            swiftlyButtonAndOutlineBottomButtonContentBorderStroke,
        swiftlyCtaMessageOptionalBottomContentSpacer = swiftlyCtaMessageOptionalBottomContentSpacer,
        swiftlyCtaMessageSpacing = swiftlyCtaMessageSpacing,
        swiftlyGridHorizontalSpacing = swiftlyGridHorizontalSpacing,
        swiftlyGridRowVerticalSpacing = swiftlyGridRowVerticalSpacing,
        swiftlyKeyTileBorderStroke = swiftlyKeyTileBorderStroke,
        swiftlyKeyTileCollectionSpacerWidth = swiftlyKeyTileCollectionSpacerWidth,
        swiftlyKeyTileElevation = swiftlyKeyTileElevation,
        swiftlyKeyTileMinHeight = swiftlyKeyTileMinHeight,
        swiftlyLabeledImageHeight = swiftlyLabeledImageHeight,
        swiftlyLabeledImageWidth = swiftlyLabeledImageWidth,
        swiftlySwitcherTabElevation = swiftlySwitcherTabElevation,
        topAppBarElevation = topAppBarElevation,
        topAppBarHorizontalPadding = topAppBarHorizontalPadding,
        topAppBarIconSize = topAppBarIconSize,
        topAppBarLogoMaxHeight = topAppBarLogoMaxHeight,
        topAppBarMinHeight = topAppBarMinHeight,
        topAppBarVerticalPadding = topAppBarVerticalPadding,
    )
}
