package dependency

import app.modules.AppContainer
import global.GlobalContext
import runtime.compositionLocalOf

internal fun getDependency(): AppContainer = defaultDependency()

private fun defaultDependency(): AppContainer = GlobalContext.current().get()

/**
 * Compose uses this default only when no provider supplies a value; it then reads the container
 * from GlobalContext.
 */
private val LocalDependencyHolder = compositionLocalOf { getDependency() }

internal val LocalCommonDependencyHolder = compositionLocalOf { getDependency().instanceRegistry.rootScope() }
