/*
 * Builds Settings backed by private SharedPreferences files opened from appContext. If an override
 * function is installed, that function builds every instance instead.
 */
package app.prefs3

import android.content.Context.MODE_PRIVATE
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings
import java.util.concurrent.atomic.AtomicReference

internal object SharedPreferencesSettingsFactory :
    Settings.Factory {
  private var overrideFactory = AtomicReference<((String?) -> Settings)?>()

  override fun create(filename: String?): Settings {
    overrideFactory.get()?.also { return it(filename) }

    // Without a file name, fall back to the app's default preferences file
    val resolvedFilename = if (filename.isNullOrBlank()) {
      "${appContext.packageName}_preferences"
    } else {
      filename
    }

    // appContext must be set before the first call here; otherwise the lateinit access throws.
    return appContext.getSharedPreferences(resolvedFilename, MODE_PRIVATE)
        .let(::SharedPreferencesSettings)
  }
}
