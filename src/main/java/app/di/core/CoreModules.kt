/*
 * Wraps the core definitions in a single Koin module; subclasses can override getModules to add
 * more.
 */
package app.di.core

import org.koin.core.module.Module
import org.koin.dsl.module

public open class CoreModules {
  public open fun getModules(): List<Module> {
    return listOf(module(moduleDeclaration = CoreModuleDefinition))
  }
}
