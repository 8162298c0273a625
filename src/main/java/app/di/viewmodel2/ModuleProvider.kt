/*
 * Wraps appModule in one Koin module; subclasses can override modules().
 */
package app.di.viewmodel2

import org.koin.core.module.Module
import org.koin.dsl.module

open class ModuleProvider {

    open fun modules(): List<Module> = listOf(
        module(moduleDeclaration = appModule)
    )
}
