/*
 * Registers the Koin definitions for the search flyer screen. SsFlyerViewModel is built from a
 * collector and a presenter, both resolved by type. The interactor and reducer come from
 * StoreSearchFlyer.SearchFlyerFactory as factories, so each request gets a new instance. Injection
 * parameters are ignored throughout.
 */
package app.di5

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import store.flyer.StoreSearchFlyer
import flyer.SsFlyerViewModel

object SearchModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.define()
    }

    private fun Module.define() {
        // Search flyer view model
        viewModel(definition = SearchDefinition)

        // Search flyer interactor
        factory(definition = SearchServiceDefinition)

        // Search flyer reducer
        factory(definition = SearchBaseDefinition)
    }

    /**
     * The viewModel DSL requires SsFlyerViewModel to be a ViewModel subtype. Its arguments are
     * resolved only when the view model is first requested.
     */
    private object SearchDefinition : Function2<Scope, ParametersHolder, SsFlyerViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            SsFlyerViewModel(
                collector = scope.get(),
                presenter = scope.get())
    }

    /**
     * Its own interactor argument is resolved by type from the same scope, so the type it needs
     * must also be defined somewhere in the loaded modules.
     */
    private object SearchServiceDefinition : Function2<Scope, ParametersHolder, StoreSearchFlyer.SearchFlyerInteractor> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            StoreSearchFlyer.SearchFlyerFactory.createInteractor(
                interactor = scope.get())
    }

    private object SearchBaseDefinition : Function2<Scope, ParametersHolder, StoreSearchFlyer.SearchFlyerReducer> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            StoreSearchFlyer.SearchFlyerFactory.createReducer()
    }
}
