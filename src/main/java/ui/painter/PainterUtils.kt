package ui.painter

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import g1.l_2

internal object PainterUtils {
  /**
   * NONE mode adds no locking, so a first access from two threads at once may create two Handlers.
   */
  private val mainHandlerLazy = lazy(mode = LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
  }

  fun getMainHandler(): Handler = mainHandlerLazy.value

  fun intrinsicSizeOf(drawable: Drawable): l_2 {
    // Falls back to l_2.b.a() when either dimension is negative.
    return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
      g1.m_2.a(
        drawable.intrinsicWidth.toFloat(),
        drawable.intrinsicHeight.toFloat()
      )
    } else {
      l_2.b.a()
    }
  }
}
