package app.android

import android.os.SystemClock
import android.view.View

/**
 * Installs a click listener that ignores clicks within interval ms of the last handled one. That
 * time is read from the monotonic elapsed clock after action returns.
 */
fun View.setOnDebouncedClickListener(interval: Long = 250L, action: (View) -> Unit) {
  setOnClickListener(object : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
      if (SystemClock.elapsedRealtime() - lastClickTime < interval) {
        return
      }

      action(v)
      lastClickTime = SystemClock.elapsedRealtime()
    }
  })
}
