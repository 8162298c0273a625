package app.di.modules

import app.cashback.sent.CashbackSentViewModel
import app.cashback.sent.DefaultCashbackSentViewModel
import app.cashback3.CashbackEmailContract
import app.cashback3.DefaultCashbackEmailViewModel
import app.navigation.NavigationHost
import app.navigation.scoped.ScopedNavigationHost
import app.qualifiers.cashbackEmailNavigationController as CASHBACK_EMAIL_NAVIGATION_CONTROLLER
import app.qualifiers.cashbackNavigationController as MENU_NAVIGATION_CONTROLLER
import app.qualifiers.uiDispatcher as UI_DISPATCHER
import app.qualifiers.viewModelDispatcher as VIEW_MODEL_DISPATCHER
import cashback.email.CashbackEmailViewModel
import cashback2.CashbackBalanceContract
import cashback2.CashbackBalanceViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Open so subclasses can extend the bindings by appending to super.modules.
 */
open class ModuleProvider {

    /**
     * This is a getter, so each access builds new Module instances rather than reusing one.
     */
    open val modules: List<Module>
        get() = listOf(
            module {
                // These are factory bindings, not singletons: each resolution creates a new view
                // model.
                factory<CashbackEmailContract> {
                    DefaultCashbackEmailViewModel(
                        cashbackInteractor = get(),
                        singleThreadDispatcher = get(VIEW_MODEL_DISPATCHER),
                        viewModelDependencies = get()
                    )
                }
                factory<CashbackBalanceContract> {
                    CashbackBalanceViewModel(
                        cashbackInteractor = get(),
                        singleThreadDispatcher = get(VIEW_MODEL_DISPATCHER),
                        viewModelDependencies = get()
                    )
                }
                factory<CashbackSentViewModel> {
                    DefaultCashbackSentViewModel(
                        cashbackInteractor = get(),
                        singleThreadDispatcher = get(VIEW_MODEL_DISPATCHER),
                        viewModelDependencies = get()
                    )
                }
                // Bound under MENU_NAVIGATION_CONTROLLER, but its navController resolves the
                // CASHBACK_EMAIL_NAVIGATION_CONTROLLER binding. Both are NavigationHost, so the
                // two qualifiers must stay distinct.
                factory<NavigationHost>(MENU_NAVIGATION_CONTROLLER) {
                    CashbackEmailViewModel(
                        coroutineDispatcher = get(UI_DISPATCHER),
                        cashbackEmailNavigationControllerProvider = {
                            get(CASHBACK_EMAIL_NAVIGATION_CONTROLLER)
                        }
                    )
                }
                factory<NavigationHost>(CASHBACK_EMAIL_NAVIGATION_CONTROLLER) {
                    ScopedNavigationHost(viewModelScope = get(UI_DISPATCHER))
                }
            }
        )
}
