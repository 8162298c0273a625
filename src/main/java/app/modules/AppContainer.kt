/*
 * Holds the instance, scope, property and extension registries, each built with a reference back
 * to this container, plus a logger that starts as an EmptyLogger. Loading flattens the module list
 * once and gives that same result first to the scope registry, then to the instance registry.
 * Eager creation is done by the scope registry, and its duration is logged only when debug logging
 * is enabled.
 */
package app.modules

import app.extensions.ExtensionRegistry
import app.logging.EmptyLogger
import app.logging.LogLevel
import app.logging.Logger
import app.module.ModuleBuilder
import app.module.flatten
import app.registry.InstanceRegistry
import app.registry.PropertyRegistry
import app.registry.ScopeRegistry
import app.time.Clock

class AppContainer(
) {
    val instanceRegistry = InstanceRegistry(this)
    val scopeRegistry = ScopeRegistry(this)
    private val propertyRegistry = PropertyRegistry(this)
    private val extensionRegistry = ExtensionRegistry(this)

    var logger: Logger = EmptyLogger()
        private set

    internal fun createEagerInstances() {
        if (logger.isEnabled(LogLevel.DEBUG)) logger.log(LogLevel.DEBUG, "Eager instances ...")
        val start = Clock.nanoTime()
        scopeRegistry.createEagerInstances()
        // elapsed time in milliseconds
        val (_, duration) = Pair(Unit, (Clock.nanoTime() - start) / 1E06)
        // Nanoseconds divided by 1E06 give milliseconds as a Double, so 2,500,000 ns logs as 2.5
        // ms.
        if (logger.isEnabled(LogLevel.DEBUG)) logger.log(LogLevel.DEBUG, "Eager instances created in $duration ms")
    }

    /**
     * Loads a list of modules
     *
     * @param modules - [List] of [ModuleBuilder]
     * @param allowOverride - [Boolean] to override Definition
     */
    internal fun loadModules(modules: List<ModuleBuilder>, allowOverride: Boolean = true) {
        val flattenedModules = flatten(modules)
        scopeRegistry.loadModules(flattenedModules, allowOverride)
        instanceRegistry.loadModules(flattenedModules)
    }

}
