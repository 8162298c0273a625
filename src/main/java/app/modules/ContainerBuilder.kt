/*
 * Builds a Koin container that can only be obtained through create(), since the constructor is
 * private. withModules returns the builder, so calls can be chained. It times the load and logs
 * the instance registry size only when the logger is at INFO; otherwise it just loads. The
 * container's loadModules always receives the allowOverride flag, which starts true.
 */
@file:OptIn(KoinInternalApi::class)

package app.modules

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.core.module.Module
import java.lang.System

class ContainerBuilder private constructor() {
    val container: Koin = Koin()
    private var allowOverride = true

    companion object {
        fun create() = ContainerBuilder()
    }


    /**
     * Load modules - definitions
     * @param modules - modules list to load definitions
     */
    fun withModules(modules: List<Module>): ContainerBuilder {
        if (this.container.logger.isAt(Level.INFO)) {
            val start = System.nanoTime()
            loadModules(modules)
            // elapsed time in milliseconds
            val (_, duration) = Pair(Unit, (System.nanoTime() - start) / 1E06)
            val definitionCount = this.container.instanceRegistry.size()
            this.container.logger.log(
                lvl = Level.INFO,
                msg = "loaded $definitionCount definitions in $duration ms"
            )
        } else {
            loadModules(modules)
        }
        return this
    }

    private fun loadModules(modules: List<Module>) =
        this.container.loadModules(modules, allowOverride = allowOverride)

    fun createEagerInstances() {
        return this.container.createEagerInstances()
    }

}
