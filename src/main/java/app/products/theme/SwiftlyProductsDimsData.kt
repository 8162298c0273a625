/*
 * Plain value implementation of SwiftlyProductsDims. As a data class, instances with equal
 * dimensions compare equal.
 */
package app.products.theme

import androidx.compose.ui.unit.Dp

internal data class SwiftlyProductsDimsData(
    override val eligibilityIconWidth: Dp,
    override val eligibilityIconHeight: Dp,
    override val eligibilityLabelImageTextPadding: Dp,
    override val eligibilityLabelImageTitleTextPadding: Dp,
) : SwiftlyProductsDims
