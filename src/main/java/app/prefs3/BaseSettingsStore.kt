/*
 * Base for stores that open named settings through a factory and expose them as suspend settings
 * whose calls run on the given dispatcher, single-threaded by default.
 */
package app.prefs3

import kotlinx.coroutines.CoroutineDispatcher
import com.russhwolf.settings.Settings
import com.russhwolf.settings.coroutines.toSuspendSettings

internal abstract class BaseSettingsStore(
    private val coroutineDispatcher: CoroutineDispatcher = createDispatcher(),
    private val settingsFactory: Settings.Factory = Settings.toSettingsFactory()
) {
  protected fun getSetting(name: String) =
      settingsFactory.create(name)
          .toSuspendSettings(coroutineDispatcher)
}
