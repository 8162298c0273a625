/*
 * Shared helpers for drawing Android Drawables: a main-thread Handler created on first use, and a
 * conversion of a drawable's intrinsic dimensions into a Compose Size.
 */
package ui.painter

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

internal object PainterUtils {
  /**
   * NONE mode takes no lock, so a first access from two threads at once could build two Handlers.
   */
  private val mainHandlerLazy = lazy(mode = LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
  }

  fun getMainHandler(): Handler = mainHandlerLazy.value

  /**
   * For example, a 24 by 16 drawable gives Size(24f, 16f), while a width of -1, which means the
   * drawable has no intrinsic size, gives Unspecified.
   */
  fun intrinsicSizeOf(drawable: Drawable): Size {
    // Falls back to Size.Unspecified when either dimension is negative.
    return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
      Size(
        drawable.intrinsicWidth.toFloat(),
        drawable.intrinsicHeight.toFloat()
      )
    } else {
      Size.Unspecified
    }
  }
}
