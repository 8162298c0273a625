/*
 * Clears the setting keyed anonymous-store, taken from the inherited settings store, whenever
 * run() is invoked as a suspend action.
 */
package identity

import app.common.SuspendAction
import app.prefs3.BaseSettingsStore
import kotlin.coroutines.CoroutineContext

internal class AnonymousStoreDataSource(
    private val singleThreadedContext: CoroutineContext = identityContext
) : BaseSettingsStore(), SuspendAction {

    private fun anonymousStore() = getSetting("anonymous-store")

    override suspend fun run() {
        anonymousStore().clear()
    }

    companion object
}
