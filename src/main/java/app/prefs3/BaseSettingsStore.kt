package app.prefs3

import kotlinx.coroutines.CoroutineDispatcher
import zc.a

internal abstract class BaseSettingsStore(
    private val coroutineDispatcher: CoroutineDispatcher = createDispatcher(),
    private val settingsFactory: yc.b_2.b_3 = yc.b_2.toSettingsFactory()
) {
  /**
   * The name goes to the factory as a file name; a blank one opens the default file.
   */
  protected fun getSetting(name: String) =
      settingsFactory.a(name)
          .a(coroutineDispatcher)
}
