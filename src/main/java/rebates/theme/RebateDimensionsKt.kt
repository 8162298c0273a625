/*
 * Offers two factories that build RebateDimensionsData, a plain one and one marked @Composable,
 * each with a default for all thirteen values. createRebateDimensions passes its arguments by name
 * and also feeds the DefaultDimensions companion. composeRebateDimensions passes them by position,
 * and its body reads no composition state; being @Composable, it can only be called from
 * composable code. Callers override any subset of values by name and get the rest from the
 * defaults.
 */
package rebates.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The six padding parameters carry a rebate prefix that the matching properties drop, and each
 * argument is passed by name, so reordering the constructor cannot swap two same-typed values
 * here. The defaults use standard PaddingValues forms. Top padding (8.dp, 4.dp, 8.dp, 0.dp) means
 * start 8, top 4, end 8 and bottom 0. The two-argument alert text padding means horizontal 16 and
 * vertical 20. The one-argument link-email padding is 16 on every side.
 */
@Suppress("LongParameterList", "LongMethod", "NoOverloadedFunction")
public fun createRebateDimensions(
    shapeCornerRadius: Dp = 8.dp,
    shapeNotchRadius: Dp = 8.dp,
    shapeBorder: Dp = 1.dp,
    aspectRatio: Float = 0.468f,
    elevation: Dp = 4.dp,
    rebateTopSectionPadding: PaddingValues = PaddingValues(8.dp, 4.dp, 8.dp, 0.dp),
    rebateBottomSectionPadding: PaddingValues = PaddingValues(8.dp, 0.dp, 4.dp, 0.dp),
    rebateCountHeaderPadding: PaddingValues = PaddingValues(0.dp, 24.dp, 0.dp, 0.dp),
    detailsAlertIconSize: Dp = 24.dp,
    rebateDetailsAlertIconPaddingValues: PaddingValues = PaddingValues(20.dp, 20.dp, 0.dp, 20.dp),
    rebateDetailsAlertTextPaddingValues: PaddingValues = PaddingValues(16.dp, 20.dp),
    rebateDetailsAlertPaddingValues: PaddingValues = PaddingValues(16.dp, 8.dp, 16.dp, 0.dp),
    rebateDetailsLinkEmailPaddingValues: PaddingValues = PaddingValues(16.dp)
): RebateDimensions = RebateDimensionsData(
    shapeCornerRadius = shapeCornerRadius,
    shapeNotchRadius = shapeNotchRadius,
    shapeBorder = shapeBorder,
    aspectRatio = aspectRatio,
    elevation = elevation,
    topSectionPadding = rebateTopSectionPadding,
    bottomSectionPadding = rebateBottomSectionPadding,
    countHeaderPadding = rebateCountHeaderPadding,
    detailsAlertIconSize = detailsAlertIconSize,
    detailsAlertIconPaddingValues = rebateDetailsAlertIconPaddingValues,
    detailsAlertTextPaddingValues = rebateDetailsAlertTextPaddingValues,
    detailsAlertPaddingValues = rebateDetailsAlertPaddingValues,
    detailsLinkEmailPaddingValues = rebateDetailsLinkEmailPaddingValues
)

/**
 * Arguments go to RebateDimensionsData by position, so reordering its constructor would silently
 * swap values of the same type. These defaults differ from createRebateDimensions in three places:
 * notch radius 16 instead of 8, countHeaderPadding with 24 in its first slot as well as its
 * second, and detailsAlertPaddingValues built from four explicit values. Switching factories
 * therefore changes layout.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
public fun composeRebateDimensions(
    shapeCornerRadius: Dp = 8.dp,
    shapeNotchRadius: Dp = 16.dp,
    shapeBorder: Dp = 1.dp,
    aspectRatio: Float = 0.468f,
    elevation: Dp = 4.dp,
    topSectionPadding: PaddingValues = PaddingValues(8.dp, 4.dp, 8.dp, 0.dp),
    bottomSectionPadding: PaddingValues = PaddingValues(8.dp, 0.dp, 4.dp, 0.dp),
    countHeaderPadding: PaddingValues = PaddingValues(24.dp, 24.dp, 0.dp, 0.dp),
    detailsAlertIconSize: Dp = 24.dp,
    detailsAlertIconPaddingValues: PaddingValues = PaddingValues(20.dp, 20.dp, 0.dp, 20.dp),
    detailsAlertTextPaddingValues: PaddingValues = PaddingValues(16.dp, 20.dp),
    detailsAlertPaddingValues: PaddingValues = PaddingValues(16.dp, 4.dp, 16.dp, 8.dp),
    detailsLinkEmailPaddingValues: PaddingValues = PaddingValues(16.dp)
): RebateDimensions = RebateDimensionsData(
    shapeCornerRadius,
    shapeNotchRadius,
    shapeBorder,
    aspectRatio,
    elevation,
    topSectionPadding,
    bottomSectionPadding,
    countHeaderPadding,
    detailsAlertIconSize,
    detailsAlertIconPaddingValues,
    detailsAlertTextPaddingValues,
    detailsAlertPaddingValues,
    detailsLinkEmailPaddingValues
)
