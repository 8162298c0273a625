/*
 * Declares the sizes the framework components read as one interface of Dp values. The companion
 * serves as a ready instance, so callers and the LocalDims default can use SwiftlyFrameworkDims
 * directly.
 */
package app.composables

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp

/** Sizes of the framework components; the companion holds the createDims() defaults. */
@Stable
public interface SwiftlyFrameworkDims {
    public val bottomNavElevation: Dp
    public val bottomSheetElevation: Dp
    public val bottomSheetTopCornerRounding: Dp
    public val horizontalCollectionItemSpacing: Dp
    public val horizontalCollectionVerticalItemSpacing: Dp
    public val horizontalCollectionVerticalPadding: Dp
    public val indexItemCardElevation: Dp
    public val indexItemHorizontalSpacing: Dp
    public val swiftlyButtonAndOptionalBottomContentBottomContentSpacing: Dp
    public val swiftlyButtonAndOutlineBottomButtonContentBorderStroke: Dp
    public val swiftlyCtaMessageOptionalBottomContentSpacer: Dp
    public val swiftlyCtaMessageSpacing: Dp
    public val swiftlyGridHorizontalSpacing: Dp
    public val swiftlyGridRowVerticalSpacing: Dp
    public val swiftlyKeyTileBorderStroke: Dp
    public val swiftlyKeyTileCollectionSpacerWidth: Dp
    public val swiftlyKeyTileElevation: Dp
    public val swiftlyKeyTileMinHeight: Dp
    public val swiftlyLabeledImageHeight: Dp
    public val swiftlyLabeledImageWidth: Dp
    public val swiftlySwitcherTabElevation: Dp
    public val topAppBarElevation: Dp
    public val topAppBarHorizontalPadding: Dp
    public val topAppBarIconSize: Dp
    public val topAppBarLogoMaxHeight: Dp
    public val topAppBarMinHeight: Dp
    public val topAppBarVerticalPadding: Dp

    /**
     * The companion delegates every property to createDims(), so a value such as
     * SwiftlyFrameworkDims.topAppBarMinHeight is readable outside composition. Any property added
     * here must also be supplied by what createDims() returns.
     */
    public companion object : SwiftlyFrameworkDims by createDims()
}
