/*
 * Declares the Koin bindings for the rebate screens and their navigation. View models are
 * registered as factories, so each lookup builds a new one, while the navigation controller is
 * shared. The router receives two other navigation hosts as lambdas, which resolve them only when
 * invoked. Those hosts must be declared in a module loaded with this one.
 */
package app.di7

import app.navigation.NavigationHost
import app.qualifiers.Qualifiers
import app.rebate.DefaultRebateDetailsViewModel
import app.rebate.RebateFeature
import app.rebate2.DefaultRebateListViewModel
import app.rebate2.RebateListComponent
import org.koin.core.module.Module
import org.koin.dsl.module
import rebates.HistoryScreenModel
import rebates.RebatesWalletViewModel
import rebates.navigation.RebatesNavigationController
import rebates.navigation.RebatesRouter

/**
 * Open so that a subclass can override loadModules to swap or extend these bindings.
 */
open class ModuleProvider {
    open fun loadModules(): List<Module> = listOf(
        module {
            factory<RebateFeature> {
                DefaultRebateDetailsViewModel(get(), get(Qualifiers.viewModelDispatcher), get())
            }

            factory<RebateListComponent> {
                DefaultRebateListViewModel(get(), get(Qualifiers.viewModelDispatcher), get())
            }

            factory<HistoryScreenModel> {
                // The dispatcher is the first argument here but the second in the two bindings
                // above. The order follows each constructor.
                RebatesWalletViewModel(get(Qualifiers.viewModelDispatcher), get(), get())
            }

            // single keeps one controller per Koin container, shared by every consumer.
            single {
                RebatesNavigationController(
                    coroutineDispatcher = get(Qualifiers.uiDispatcher),
                )
            }

            // The router resolves its navigation hosts lazily from the same scope.
            factory<NavigationHost>(Qualifiers.rebatesNavigationController) {
                // Each lookup of this qualifier creates a new router. The captured lambdas call
                // get only when the router asks for a cashback host.
                RebatesRouter(
                    get(Qualifiers.uiDispatcher),
                    { get<NavigationHost>(Qualifiers.cashbackNavigationController) },
                    { get<NavigationHost>(Qualifiers.cashbackEmailNavigationController) },
                )
            }
        }
    )
}
