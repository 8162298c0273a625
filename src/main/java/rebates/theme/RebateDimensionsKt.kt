package rebates.theme

import androidx.compose.foundation.layout.u_2
import androidx.compose.runtime.Composable
import b0.p_2
import q2.h_2

// In u_2.e the trailing mask marks which of the four paddings keep their default.
@Suppress("LongParameterList", "LongMethod", "NoOverloadedFunction")
public fun createRebateDimensions(
    shapeCornerRadius: Float = h_2.z(8f),
    shapeNotchRadius: Float = h_2.z(8f),
    shapeBorder: Float = h_2.z(1f),
    aspectRatio: Float = 0.468f,
    elevation: Float = h_2.z(4f),
    rebateTopSectionPadding: p_2 = u_2.d(
        h_2.z(8f),
        h_2.z(4f),
        h_2.z(8f),
        h_2.z(0f)
    ),
    rebateBottomSectionPadding: p_2 = u_2.e(
        h_2.z(8f),
        0f,
        h_2.z(4f),
        0f,
        10,
        null
    ),
    rebateCountHeaderPadding: p_2 = u_2.e(
        0f,
        h_2.z(24f),
        0f,
        0f,
        13,
        null
    ),
    detailsAlertIconSize: Float = h_2.z(24f),
    rebateDetailsAlertIconPaddingValues: p_2 = u_2.e(
        h_2.z(20f),
        h_2.z(20f),
        0f,
        h_2.z(20f),
        4,
        null
    ),
    rebateDetailsAlertTextPaddingValues: p_2 = u_2.b(
        h_2.z(16f),
        h_2.z(20f)
    ),
    rebateDetailsAlertPaddingValues: p_2 = u_2.e(
        h_2.z(16f),
        h_2.z(8f),
        h_2.z(16f),
        0f,
        8,
        null
    ),
    rebateDetailsLinkEmailPaddingValues: p_2 = u_2.a(
        h_2.z(16f)
    )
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
 * therefore changes layout. In each u_2.e call the set mask bits match the slots passed as 0f. For
 * example, mask 12 sets bits 2 and 3, the third and fourth slots, so a value placed there has no
 * effect unless the mask changes too.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
public fun composeRebateDimensions(
    shapeCornerRadius: Float = h_2.z(8f),
    shapeNotchRadius: Float = h_2.z(16f),
    shapeBorder: Float = h_2.z(1f),
    aspectRatio: Float = 0.468f,
    elevation: Float = h_2.z(4f),
    topSectionPadding: p_2 = u_2.d(
        h_2.z(8f),
        h_2.z(4f),
        h_2.z(8f),
        h_2.z(0f)
    ),
    bottomSectionPadding: p_2 = u_2.e(
        h_2.z(8f),
        0f,
        h_2.z(4f),
        0f,
        10,
        null
    ),
    countHeaderPadding: p_2 = u_2.e(
        h_2.z(24f),
        h_2.z(24f),
        0f,
        0f,
        12,
        null
    ),
    detailsAlertIconSize: Float = h_2.z(24f),
    detailsAlertIconPaddingValues: p_2 = u_2.e(
        h_2.z(20f),
        h_2.z(20f),
        0f,
        h_2.z(20f),
        4,
        null
    ),
    detailsAlertTextPaddingValues: p_2 = u_2.b(
        h_2.z(16f),
        h_2.z(20f)
    ),
    detailsAlertPaddingValues: p_2 = u_2.d(
        h_2.z(16f),
        h_2.z(4f),
        h_2.z(16f),
        h_2.z(8f)
    ),
    detailsLinkEmailPaddingValues: p_2 = u_2.a(
        h_2.z(16f)
    )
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
