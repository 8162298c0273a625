/*
 * Builds the Koin modules for the NPS view model and navigation controller. Subclasses can
 * override createModules and add to the list returned by super.
 */
package app.di

import mvi.AnalyticsConfig
import cashback.repository.CashbackRepository
import kotlinx.coroutines.CoroutineDispatcher
import nps.navigation.NpsNavigationController
import nps.NpsViewModel
import nps.NpsViewModelImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import app.qualifiers.Qualifiers

internal open class ModuleList {
    open fun createModules(): List<Module> {
        return listOf(
            module {
                // Each resolution creates a new view model, built from the cashback repository and
                // the qualified dispatcher.
                factory<NpsViewModel> {
                    NpsViewModelImpl(
                        npsInteractor = get<CashbackRepository>(),
                        singleThreadDispatcher = get<CoroutineDispatcher>(Qualifiers.viewModelDispatcher),
                        viewModelDependencies = get<AnalyticsConfig>()
                    )
                }

                // A single controller is shared within the Koin app, and the qualified dispatcher
                // must be defined in a loaded module.
                single<NpsNavigationController> {
                    NpsNavigationController(
                        coroutineDispatcher = get<CoroutineDispatcher>(Qualifiers.viewModelDispatcher)
                    )
                }
            }
        )
    }
}
