/*
 * Appends the view model definitions, as one Koin module, to the modules supplied by the
 * ModuleProvider base.
 */
package app.di.viewmodel2

import org.koin.core.module.Module
import org.koin.dsl.module

public open class ViewModelModules : ModuleProvider() {
  override fun modules(): List<Module> {
    return super.modules() + listOf(module(moduleDeclaration =
        ViewModelModuleDefinition))
  }
}
