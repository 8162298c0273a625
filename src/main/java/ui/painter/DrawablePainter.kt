package ui.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import g1.l_2
import h1.c_2
import h1.f0_2
import j1.g_2
import k1.d_2
import q0.f3_2
import q0.k2_2
import q2.r_2
import kotlin.math.roundToInt

/**
 * Frame and intrinsicSize are observable state, so an invalidation from the drawable causes the
 * painter to redraw and re-measure.
 */
internal class DrawablePainter(
  val drawable: Drawable
) : d_2(), k2_2 {
  private val frame = f3_2.i(0)
  private val intrinsicSize = f3_2.i(PainterUtils.intrinsicSizeOf(drawable))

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
  override fun b() = c()

  override fun k(): l_2 = getIntrinsicSize()

  /**
   * The callback is attached before start() so the animation's invalidations reach this painter.
   */
  override fun a() {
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
  override fun c() {
    if (drawable is Animatable) {
      drawable.stop()
    }
    drawable.setVisible(false, false)
    drawable.callback = null
  }

  override fun d(alpha: Float): Boolean {
    // The view implementation of Drawable takes an [Int] between 0..255.
    val alphaInt = (alpha * 255).roundToInt().coerceIn(0, 255)
    drawable.alpha = alphaInt
    return true
  }

  override fun e(colorFilter: f0_2?): Boolean {
    drawable.colorFilter = if (colorFilter != null) {
      h1.d_2.b(colorFilter)
    } else {
      // Unset any existing colorfilter
      null
    }
    return true
  }

  override fun f(layoutDirection: r_2): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Returns whether the drawable reports that its layout direction changed.
      return drawable.setLayoutDirection(
        when (layoutDirection) {
          r_2.Ltr -> android.util.LayoutDirection.LTR
          r_2.Rtl -> android.util.LayoutDirection.RTL
        }
      )
    }
    // Layout direction can't be set before API 23, so report it as not applied
    return false
  }

  private fun getIntrinsicSize(): l_2 = intrinsicSize.getValue_2()

  private fun setIntrinsicSize(intrinsicSize: l_2) {
    this.intrinsicSize.setValue(intrinsicSize)
  }

  private fun getFrame(): Int = frame.getValue_2()

  private fun setFrame(frame: Int) {
    this.frame.setValue(frame)
  }

  override fun g_2.m() {
    val canvas = W0().b()

    // Read the frame to trigger a redraw if the underlying drawable invalidates
    getFrame()

    // Update the Drawable's bounds
    drawable.setBounds(0, 0, e().j().roundToInt(), e().g().roundToInt())

    // The finally block keeps canvas.l() paired with canvas.q() even if the drawable throws.
    try {
      canvas.q()
      drawable.draw(c_2.c(canvas))
    } finally {
      canvas.l()
    }
  }
}
