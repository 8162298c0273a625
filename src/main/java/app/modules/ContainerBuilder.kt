@file:OptIn(KoinInternalApi::class)

package app.modules

import org.koin.core.Koin as AppContainer
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level as LogLevel
import org.koin.core.module.Module as ModuleBuilder
import java.lang.System as Clock

/**
 * The constructor is private, so instances come from create().
 */
class ContainerBuilder private constructor() {
    val container: AppContainer = AppContainer()
    private var allowOverride = true

    companion object {
        fun create() = ContainerBuilder()
    }


    /**
     * Load modules - definitions
     * @param modules - modules list to load definitions
     */
    fun withModules(modules: List<ModuleBuilder>): ContainerBuilder {
        // Timing and the definition count are only computed when INFO is enabled. Both branches
        // load the modules exactly once.
        if (this.container.logger.isAt(LogLevel.INFO)) {
            val start = Clock.nanoTime()
            loadModules(modules)
            // elapsed time in milliseconds
            val (_, duration) = Pair(Unit, (Clock.nanoTime() - start) / 1E06)
            val definitionCount = this.container.instanceRegistry.size()
            this.container.logger.log(
                lvl = LogLevel.INFO,
                msg = "loaded $definitionCount definitions in $duration ms"
            )
        } else {
            loadModules(modules)
        }
        // Returns this so calls can be chained.
        return this
    }

    private fun loadModules(modules: List<ModuleBuilder>) =
        this.container.loadModules(modules, allowOverride = allowOverride)

    fun createEagerInstances() {
        return this.container.createEagerInstances()
    }

}
