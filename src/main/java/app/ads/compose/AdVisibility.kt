/*
 * Describes how an ad image is sized: either a concrete override size with a clip flag, or a
 * non-overridden spec carrying visibility and clipping flags.
 */
package app.ads.compose

import androidx.compose.ui.unit.IntSize

interface AdVisibility {
  val sizeRelativeToWindow: Boolean
  val size: IntSize?
  val applyRoundedImagePadding: Boolean

 
  companion object {
    private val DEFAULT: AdVisibility = createState()


    // A size without area falls back to the non-overridden spec.
    fun forSize(
      size: IntSize,
      isClipped: Boolean
    ): AdVisibility = if (size.width >= 1 && size.height >= 1) {
      SwiftlyImageAdOverriddenSizeRenderSpec(size, isClipped)
    } else {
      createState(isVisible = true, isClipped = isClipped)
    }

    /**
     * With the defaults this yields a hidden, clipped spec, which is what DEFAULT holds.
     */
    fun createState(
      isVisible: Boolean = false,
      isClipped: Boolean = true,
    ): AdVisibility {
      return SwiftlyImageAdNonOverriddenSizeRenderSpec(isVisible, isClipped)
    }

    /**
     * Every read returns the same instance, built once from the createState defaults.
     */
    val defaultState: AdVisibility
      get() = DEFAULT
  }
}
