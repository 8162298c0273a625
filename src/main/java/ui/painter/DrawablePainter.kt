package ui.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * Frame and intrinsicSize are observable state, so an invalidation from the drawable causes the
 * painter to redraw and re-measure.
 */
internal class DrawablePainter(
  val drawable: Drawable
) : Painter(), RememberObserver {
  private val frame = mutableStateOf(0)
  private val drawableSize = mutableStateOf(PainterUtils.intrinsicSizeOf(drawable))

  /**
   * Created once, so the same instance is attached in a() and detached in c().
   */
  private val callback: Drawable.Callback by lazy {
    object : Drawable.Callback {
      override fun invalidateDrawable(d: Drawable) {
        // Bump the frame so the painter is redrawn, and pick up a changed intrinsic size
        setFrame(getFrame() + 1)
        setIntrinsicSize(PainterUtils.intrinsicSizeOf(drawable))
      }

      /**
       * Runs the drawable's scheduled steps on the main thread at the requested uptime.
       */
      override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        PainterUtils.getMainHandler().postAtTime(what, time)
      }

      override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        PainterUtils.getMainHandler().removeCallbacks(what)
      }
    }
  }

  init {
    // Android reports -1 for a drawable with no intrinsic size; its bounds are then left to the
    // drawing pass.
    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
      // Start with bounds matching the drawable's intrinsic size
      drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
  }

  // Treat being abandoned the same as being forgotten.
  override fun onAbandoned() = onForgotten()

  override val intrinsicSize: Size get() = getIntrinsicSize()

  /**
   * The callback is attached before start() so the animation's invalidations reach this painter.
   */
  override fun onRemembered() {
    drawable.callback = callback
    drawable.setVisible(true, true)
    if (drawable is Animatable) {
      drawable.start()
    }
  }

  /**
   * Reverses a(): stop and hide, then drop the callback so the drawable no longer refers to this
   * painter.
   */
  override fun onForgotten() {
    if (drawable is Animatable) {
      drawable.stop()
    }
    drawable.setVisible(false, false)
    drawable.callback = null
  }

  override fun applyAlpha(alpha: Float): Boolean {
    // The view implementation of Drawable takes an [Int] between 0..255.
    val alphaInt = (alpha * 255).roundToInt().coerceIn(0, 255)
    drawable.alpha = alphaInt
    return true
  }

  override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
    drawable.colorFilter = if (colorFilter != null) {
      colorFilter.asAndroidColorFilter()
    } else {
      // Unset any existing colorfilter
      null
    }
    return true
  }

  override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Returns whether the drawable reports that its layout direction changed.
      return drawable.setLayoutDirection(
        when (layoutDirection) {
          LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
          LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
        }
      )
    }
    // Layout direction can't be set before API 23, so report it as not applied
    return false
  }

  @JvmName("currentIntrinsicSize")
  private fun getIntrinsicSize(): Size = drawableSize.value

  private fun setIntrinsicSize(intrinsicSize: Size) {
    this.drawableSize.value = intrinsicSize
  }

  private fun getFrame(): Int = frame.value

  private fun setFrame(frame: Int) {
    this.frame.value = frame
  }

  override fun DrawScope.onDraw() {
    drawIntoCanvas { canvas ->

    // Read the frame to trigger a redraw if the underlying drawable invalidates
    getFrame()

    // Update the Drawable's bounds
    drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

    // The finally block keeps canvas.l() paired with canvas.save() even if the drawable throws.
    try {
      canvas.save()
      drawable.draw(canvas.nativeCanvas)
    } finally {
      canvas.restore()
    }
    }
  }
}
