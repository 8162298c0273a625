package app.di

import mvi.AnalyticsConfig
import cashback.CashbackRepository
import kotlinx.coroutines.l0_2
import nps.navigation.NpsNavigationController
import nps.NpsViewModel
import nps.NpsViewModelImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import app.qualifiers.Qualifiers

internal open class ModuleList {
    /**
     * Open so subclasses can append their own modules.
     */
    open fun createModules(): List<Module> {
        return listOf(
            module {
                // Factory: every resolution builds a new view model.
                factory<NpsViewModel> {
                    NpsViewModelImpl(
                        cashbackRepository = get<CashbackRepository>(),
                        dispatcher = get<l0_2>(Qualifiers.viewModelDispatcher),
                        analyticsConfig = get<AnalyticsConfig>()
                    )
                }

                // Single: one controller per Koin application, using the same dispatcher qualifier
                // as the view model.
                single<NpsNavigationController> {
                    NpsNavigationController(
                        dispatcher = get<l0_2>(Qualifiers.viewModelDispatcher)
                    )
                }
            }
        )
    }
}
