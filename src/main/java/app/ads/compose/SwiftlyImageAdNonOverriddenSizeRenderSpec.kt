package app.ads.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.IntSize

@Immutable
public data class SwiftlyImageAdNonOverriddenSizeRenderSpec(
  override val sizeRelativeToWindow: Boolean,
  override val applyRoundedImagePadding: Boolean,
) : AdVisibility {
  /**
   * A null size makes SwiftlyImageAd fill the width at the ad's aspect ratio.
   */
  override val size: IntSize? = null
  // Currently this kind of render spec will render as large as possible.
}
