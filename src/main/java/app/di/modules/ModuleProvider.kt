/*
 * Builds the Koin module for the cashback view-model contracts and the two qualified
 * NavigationHost bindings. Every binding is a factory, so each get creates a new instance. The
 * class is open so ViewModelModuleProvider can append its own modules to this list.
 */
package app.di.modules

import app.cashback.sent.CashbackSentViewModel
import app.cashback.sent.DefaultCashbackSentViewModel
import app.cashback3.CashbackEmailContract
import app.cashback3.DefaultCashbackEmailViewModel
import app.navigation.NavigationHost
import app.navigation.scoped.ScopedNavigationHost
import app.qualifiers.cashbackEmailNavigationController
import app.qualifiers.cashbackNavigationController
import app.qualifiers.uiDispatcher
import app.qualifiers.viewModelDispatcher
import cashback.email.CashbackEmailViewModel
import cashback2.CashbackBalanceContract
import cashback2.CashbackBalanceViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

open class ModuleProvider {

    /**
     * This is a getter, not a stored list, so each read builds new Module instances.
     */
    open val modules: List<Module>
        get() = listOf(
            module {
                // The three cashback view models take the same dependencies. The dispatcher is
                // resolved under the viewModelDispatcher qualifier, so a binding with that
                // qualifier must exist when one is created.
                factory<CashbackEmailContract> {
                    DefaultCashbackEmailViewModel(
                        cashbackInteractor = get(),
                        singleThreadDispatcher = get(viewModelDispatcher),
                        viewModelDependencies = get()
                    )
                }
                factory<CashbackBalanceContract> {
                    CashbackBalanceViewModel(
                        cashbackInteractor = get(),
                        singleThreadDispatcher = get(viewModelDispatcher),
                        viewModelDependencies = get()
                    )
                }
                factory<CashbackSentViewModel> {
                    DefaultCashbackSentViewModel(
                        cashbackInteractor = get(),
                        singleThreadDispatcher = get(viewModelDispatcher),
                        viewModelDependencies = get()
                    )
                }
                // Bound under cashbackNavigationController, but its navController resolves the
                // cashbackEmailNavigationController binding. Both are NavigationHost, so the
                // two qualifiers must stay distinct.
                factory<NavigationHost>(cashbackNavigationController) {
                    CashbackEmailViewModel(
                        coroutineDispatcher = get(uiDispatcher),
                        cashbackEmailNavigationControllerProvider = {
                            get(cashbackEmailNavigationController)
                        }
                    )
                }
                factory<NavigationHost>(cashbackEmailNavigationController) {
                    // The uiDispatcher-qualified binding is passed as viewModelScope, the same
                    // qualifier CashbackEmailViewModel uses for its coroutineDispatcher.
                    ScopedNavigationHost(viewModelScope = get(uiDispatcher))
                }
            }
        )
}
