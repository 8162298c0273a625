/*
 * Declares the four eligibility-label dimensions. Its companion serves as the default instance by
 * forwarding to a factory-built set.
 */
package app.products.theme

import androidx.compose.ui.unit.Dp

public interface SwiftlyProductsDims {
  public val eligibilityIconWidth: Dp

  public val eligibilityIconHeight: Dp

  public val eligibilityLabelImageTextPadding: Dp

  public val eligibilityLabelImageTitleTextPadding: Dp

  // Default dimensions, built from the factory defaults
  public companion object : SwiftlyProductsDims {
    /**
     * Built once when the companion initializes. It gives 88.dp icon sizes and paddings of 4.dp
     * and 8.dp.
     */
    private val dims = createSwiftlyProductsDims()

    override val eligibilityIconWidth: Dp
      get() = dims.eligibilityIconWidth

    override val eligibilityIconHeight: Dp
      get() = dims.eligibilityIconHeight

    override val eligibilityLabelImageTextPadding: Dp
      get() = dims.eligibilityLabelImageTextPadding

    override val eligibilityLabelImageTitleTextPadding: Dp
      get() = dims.eligibilityLabelImageTitleTextPadding
  }
}
