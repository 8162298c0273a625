/*
 * A render spec that pins the ad to a fixed size, which makes the layout wrap its content; it is
 * always window-relative.
 */
package app.ads.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.IntSize

@Immutable
public data class SwiftlyImageAdOverriddenSizeRenderSpec constructor(
  val sizePointsOverride: IntSize,
  override val applyRoundedImagePadding: Boolean,
) : AdVisibility {
  override val size: IntSize?
    get() = sizePointsOverride
  override val sizeRelativeToWindow: Boolean = true
}
