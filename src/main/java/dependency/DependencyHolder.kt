/*
 * Exposes the globally started Koin instance through Compose composition locals, so reading one
 * without a provider resolves the global container.
 */
@file:OptIn(KoinInternalApi::class)

package dependency

import androidx.compose.runtime.compositionLocalOf
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

internal fun getDependency(): Koin = defaultDependency()

private fun defaultDependency(): Koin = GlobalContext.get()

private val LocalDependencyHolder = compositionLocalOf { getDependency() }

/**
 * GlobalContext.get() throws if Koin has not been started, so this default fails before startup.
 */
internal val LocalCommonDependencyHolder = compositionLocalOf { getDependency().scopeRegistry.rootScope }
