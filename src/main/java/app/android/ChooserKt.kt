/*
 * Launches this intent only if some activity resolves it, and silently does nothing otherwise.
 * When no single default handler matches, it wraps the intent in a chooser titled chooserText.
 */
package app.android

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Intent.startChooser(context: Context, chooserText: String) {
  with(context.packageManager) {
    if (this@startChooser.resolveActivity(this) != null) {

      // Only activities that accept the default category count in this second lookup.
      val resolved = resolveActivity(this@startChooser, PackageManager.MATCH_DEFAULT_ONLY)

      // Without a default handler, let the user pick the app
      val finalIntent = if (resolved == null) Intent.createChooser(this@startChooser, chooserText) else this@startChooser

      ContextCompat.startActivity(context, finalIntent, null)
    }
  }
}
