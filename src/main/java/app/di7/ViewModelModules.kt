/*
 * Registers the cashback, redeem and history screen view models with Koin, in addition to the
 * modules the base ModuleProvider supplies.
 */
package app.di7

import cashback.viewmodel.CashbackScreenViewModel
import cashback.viewmodel.HistoryScreenViewModel
import cashback.viewmodel.RedeemScreenViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class ViewModelModules : ModuleProvider() {
    override fun loadModules(): List<Module> {
        return super.loadModules() + module {
            // Each factory creates a new instance on every request, and get() resolves the single
            // constructor dependency.
            factory {
                CashbackScreenViewModel(get())
            }

            factory { RedeemScreenViewModel(get()) }

            factory { HistoryScreenViewModel(get()) }
        }
    }
}
