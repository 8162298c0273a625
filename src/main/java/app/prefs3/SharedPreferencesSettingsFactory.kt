package app.prefs3

import android.content.Context.MODE_PRIVATE
import yc.c_2
import java.util.concurrent.atomic.AtomicReference

internal object SharedPreferencesSettingsFactory :
    yc.b_2.b_3 {
  private var overrideFactory = AtomicReference<((String?) -> yc.b_2)?>()

  override fun a(filename: String?): yc.b_2 {
    // A set override takes precedence and gets the raw name, even null or blank.
    overrideFactory.get()?.also { return it(filename) }

    // Without a file name, fall back to the app's default preferences file
    val resolvedFilename = if (filename.isNullOrBlank()) {
      "${appContext.packageName}_preferences"
    } else {
      filename
    }

    // MODE_PRIVATE keeps the file readable only by this app.
    return appContext.getSharedPreferences(resolvedFilename, MODE_PRIVATE)
        .let(::c_2)
  }
}
