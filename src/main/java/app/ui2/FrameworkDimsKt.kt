/*
 * Builds the framework's dimension set, a DimsData returned as FrameworkDims, from one Dp value
 * per field. createDims uses fixed literals plus two values converted from SwiftlyDimens.Default,
 * so it can run outside composition. rememberDims must run in composition and defaults most fields
 * to the FrameworkDims companion, but takes the two top-app-bar values from SwiftlyTheme.dimens.
 * Both functions pass each argument straight through by name and rename the swiftly-prefixed
 * parameters to unprefixed DimsData fields. The two parameter lists and the DimsData constructor
 * must therefore be kept in step when a field is added.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.SwiftlyDimens
import ui.theme.SwiftlyTheme

/**
 * Each call returns a new DimsData, and only the arguments given replace defaults. For example,
 * createDims(topAppBarMinHeight = 56.dp) yields a topAppBarMinHeight of 56.dp, while
 * bottomSheetElevation stays 6.dp and bottomSheetTopCornerRounding stays 20.dp. topAppBarIconSize
 * and topAppBarHorizontalPadding take their numbers from
 * SwiftlyDimens.Default.buttonContentVerticalPadding and buttonMinHeight and turn them into Dp
 * with .dp. Changing those SwiftlyDimens values moves these two defaults too.
 */
fun createDims(
    bottomNavElevation: Dp = 0.dp,
    bottomSheetElevation: Dp = 6.dp,
    bottomSheetTopCornerRounding: Dp = 20.dp,
    topAppBarElevation: Dp = 6.dp,
    topAppBarIconSize: Dp = SwiftlyDimens.Default.buttonContentVerticalPadding.dp,
    topAppBarHorizontalPadding: Dp = SwiftlyDimens.Default.buttonMinHeight.dp,
    topAppBarVerticalPadding: Dp = 12.dp,
    topAppBarMinHeight: Dp = 44.dp,
    swiftlyLabeledImageWidth: Dp = 130.dp,
    swiftlyLabeledImageHeight: Dp = 188.dp,
    horizontalCollectionItemSpacing: Dp = 8.dp,
    horizontalCollectionVerticalItemSpacing: Dp = 8.dp,
    horizontalCollectionVerticalPadding: Dp = 16.dp,
    indexItemHorizontalSpacing: Dp = 8.dp,
    indexItemCardElevation: Dp = 4.dp,
    swiftlyKeyTileBorderStroke: Dp = 1.dp,
    swiftlyKeyTileMinHeight: Dp = 46.dp,
    swiftlyKeyTileElevation: Dp = 6.dp,
    swiftlyKeyTileCollectionSpacerWidth: Dp = 16.dp,
    swiftlyGridRowVerticalSpacing: Dp = 8.dp,
    swiftlyGridHorizontalSpacing: Dp = 8.dp,
): FrameworkDims = DimsData(
    bottomNavElevation = bottomNavElevation,
    bottomSheetElevation = bottomSheetElevation,
    bottomSheetTopCornerRounding = bottomSheetTopCornerRounding,
    topAppBarElevation = topAppBarElevation,
    topAppBarIconSize = topAppBarIconSize,
    topAppBarHorizontalPadding = topAppBarHorizontalPadding,
    topAppBarVerticalPadding = topAppBarVerticalPadding,
    topAppBarMinHeight = topAppBarMinHeight,
    labeledImageWidth = swiftlyLabeledImageWidth,
    labeledImageHeight = swiftlyLabeledImageHeight,
    horizontalCollectionItemSpacing = horizontalCollectionItemSpacing,
    horizontalCollectionVerticalItemSpacing = horizontalCollectionVerticalItemSpacing,
    horizontalCollectionVerticalPadding = horizontalCollectionVerticalPadding,
    indexItemHorizontalSpacing = indexItemHorizontalSpacing,
    indexItemCardElevation = indexItemCardElevation,
    keyTileBorderStroke = swiftlyKeyTileBorderStroke,
    keyTileElevation = swiftlyKeyTileElevation,
    keyTileMinHeight = swiftlyKeyTileMinHeight,
    keyTileCollectionSpacerWidth = swiftlyKeyTileCollectionSpacerWidth,
    gridRowVerticalSpacing = swiftlyGridRowVerticalSpacing,
    gridHorizontalSpacing = swiftlyGridHorizontalSpacing,
)

/**
 * Despite its name it calls no remember, so each composition that invokes it builds a fresh
 * DimsData. Omitted arguments fall back to the FrameworkDims companion's values, so a call with no
 * arguments matches that companion field for field. The exceptions are topAppBarIconSize and
 * topAppBarHorizontalPadding, which read SwiftlyTheme.dimens and so follow the active Swiftly
 * theme rather than SwiftlyDimens.Default.
 */
@Composable
fun rememberDims(
    bottomNavElevation: Dp = FrameworkDims.bottomNavElevation,
    bottomSheetElevation: Dp = FrameworkDims.bottomSheetElevation,
    bottomSheetTopCornerRounding: Dp = FrameworkDims.bottomSheetTopCornerRounding,
    topAppBarElevation: Dp = FrameworkDims.topAppBarElevation,
    topAppBarIconSize: Dp = SwiftlyTheme.dimens.buttonContentVerticalPadding.dp,
    topAppBarHorizontalPadding: Dp = SwiftlyTheme.dimens.buttonMinHeight.dp,
    topAppBarVerticalPadding: Dp = FrameworkDims.topAppBarVerticalPadding,
    topAppBarMinHeight: Dp = FrameworkDims.topAppBarMinHeight,
    swiftlyLabeledImageWidth: Dp = FrameworkDims.labeledImageWidth,
    swiftlyLabeledImageHeight: Dp = FrameworkDims.labeledImageHeight,
    horizontalCollectionItemSpacing: Dp = FrameworkDims.horizontalCollectionItemSpacing,
    horizontalCollectionVerticalItemSpacing: Dp = FrameworkDims.horizontalCollectionVerticalItemSpacing,
    horizontalCollectionVerticalPadding: Dp = FrameworkDims.horizontalCollectionVerticalPadding,
    indexItemHorizontalSpacing: Dp = FrameworkDims.indexItemHorizontalSpacing,
    indexItemCardElevation: Dp = FrameworkDims.indexItemCardElevation,
    swiftlyKeyTileBorderStroke: Dp = FrameworkDims.keyTileBorderStroke,
    swiftlyKeyTileMinHeight: Dp = FrameworkDims.keyTileMinHeight,
    swiftlyKeyTileElevation: Dp = FrameworkDims.keyTileElevation,
    swiftlyKeyTileCollectionSpacerWidth: Dp = FrameworkDims.keyTileCollectionSpacerWidth,
    swiftlyGridRowVerticalSpacing: Dp = FrameworkDims.gridRowVerticalSpacing,
    swiftlyGridHorizontalSpacing: Dp = FrameworkDims.gridHorizontalSpacing,
): FrameworkDims = DimsData(
    bottomNavElevation = bottomNavElevation,
    bottomSheetElevation = bottomSheetElevation,
    bottomSheetTopCornerRounding = bottomSheetTopCornerRounding,
    topAppBarElevation = topAppBarElevation,
    topAppBarIconSize = topAppBarIconSize,
    topAppBarHorizontalPadding = topAppBarHorizontalPadding,
    topAppBarVerticalPadding = topAppBarVerticalPadding,
    topAppBarMinHeight = topAppBarMinHeight,
    labeledImageWidth = swiftlyLabeledImageWidth,
    labeledImageHeight = swiftlyLabeledImageHeight,
    horizontalCollectionItemSpacing = horizontalCollectionItemSpacing,
    horizontalCollectionVerticalItemSpacing = horizontalCollectionVerticalItemSpacing,
    horizontalCollectionVerticalPadding = horizontalCollectionVerticalPadding,
    indexItemHorizontalSpacing = indexItemHorizontalSpacing,
    indexItemCardElevation = indexItemCardElevation,
    keyTileBorderStroke = swiftlyKeyTileBorderStroke,
    keyTileElevation = swiftlyKeyTileElevation,
    keyTileMinHeight = swiftlyKeyTileMinHeight,
    keyTileCollectionSpacerWidth = swiftlyKeyTileCollectionSpacerWidth,
    gridRowVerticalSpacing = swiftlyGridRowVerticalSpacing,
    gridHorizontalSpacing = swiftlyGridHorizontalSpacing,
)
