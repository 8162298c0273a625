/*
 * Returns the base Koin modules plus one added module that binds the view model delegate.
 */
package app.di

import nps.NpsViewModel
import nps.NpsViewModelDelegate
import org.koin.core.module.Module
import org.koin.dsl.module

internal class CacheModuleList : ModuleList() {
    override fun createModules(): List<Module> {
        return super.createModules() + module {
            factory {
                // Both bindings are factories, so each delegate wraps a newly built view model.
                NpsViewModelDelegate(get<NpsViewModel>())
            }
        }
    }
}
