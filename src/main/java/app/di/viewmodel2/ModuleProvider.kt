package app.di.viewmodel2

import org.koin.core.module.Module
import org.koin.dsl.module

class ModuleProvider {

    /**
     * Wraps the single declaration block in one Koin module for startup.
     */
    fun modules(): List<Module> = listOf(
        module(moduleDeclaration = appModule)
    )
}
