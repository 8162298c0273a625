/*
 * Creates SwiftlyProductsDims values, either directly with fixed defaults or from Compose with the
 * companion's defaults.
 */
package app.products.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defaults are 88.dp square icons, 4.dp between image and text, and 8.dp between image and title.
 * Any argument may be replaced.
 */
public fun createSwiftlyProductsDims(
  eligibilityIconWidth: Dp = 88.dp,
  eligibilityIconHeight: Dp = 88.dp,
  eligibilityLabelImageTextPadding: Dp = 4.dp,
  eligibilityLabelImageTitleTextPadding: Dp = 8.dp,
): SwiftlyProductsDims {
  return SwiftlyProductsDimsData(
    eligibilityIconWidth = eligibilityIconWidth,
    eligibilityIconHeight = eligibilityIconHeight,
    eligibilityLabelImageTextPadding = eligibilityLabelImageTextPadding,
    eligibilityLabelImageTitleTextPadding = eligibilityLabelImageTitleTextPadding,
  )
}

/**
 * Defaults come from the SwiftlyProductsDims companion, which holds the factory's default values.
 * Calling it with no arguments therefore matches createSwiftlyProductsDims().
 */
@Composable
internal fun rememberSwiftlyProductsDims(
  eligibilityIconWidth: Dp = SwiftlyProductsDims.eligibilityIconWidth,
  eligibilityIconHeight: Dp = SwiftlyProductsDims.eligibilityIconHeight,
  eligibilityLabelImageTextPadding: Dp =
    SwiftlyProductsDims.eligibilityLabelImageTextPadding,
  eligibilityLabelImageTitleTextPadding: Dp =
    SwiftlyProductsDims.eligibilityLabelImageTitleTextPadding,
): SwiftlyProductsDims {
  return createSwiftlyProductsDims(
    eligibilityIconWidth = eligibilityIconWidth,
    eligibilityIconHeight = eligibilityIconHeight,
    eligibilityLabelImageTextPadding = eligibilityLabelImageTextPadding,
    eligibilityLabelImageTitleTextPadding = eligibilityLabelImageTitleTextPadding,
  )
}
