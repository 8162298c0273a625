/*
 * Registers the Koin definitions behind product search and the store map, for use as a module
 * declaration. Each definition object ignores its ParametersHolder and builds its instance from
 * dependencies resolved in the calling scope, mostly by type. The products list view is registered
 * under a string qualifier, and ProductSearchViewModel asks for it by that same string. Koin
 * resolves dependencies only when an instance is requested, so the registration order inside
 * define has no effect.
 */
package app.di5

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.listproducts.ProductListStateUpdates
import productsearch.ProductSearchViewModel
import app.store3.StoreMapContract
import storedirectory.ForwardingSearchPresenter

/**
 * Because a (Module) -> Unit has the same type as Koin's Module.() -> Unit, this object can be
 * handed straight to a module builder as its declaration.
 */
object ProductSearchModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.define()
    }

    /**
     * Every definition except the two view models uses factory, so each injection builds a new
     * instance rather than sharing one.
     */
    private fun Module.define() {
        // Store map view model
        viewModel(definition = ProductSearchDefinition)

        // Store map presenter
        factory(definition = ProductSearchBaseDefinition)

        // Store map view
        factory(definition = ProductSearchDetectorDefinition)

        // Product list view, registered under the product search qualifier
        factory(named("tsmc_product_search"), ProductSearchRepositoryDefinition)

        // Product search view model
        viewModel(definition = ProductSearchViewModelDefinition)
    }

    /**
     * Koin's viewModel DSL accepts only ViewModel subtypes, so ForwardingSearchPresenter must be
     * one. Both constructor arguments are resolved by their declared types, and Koin fails at
     * creation time if either type has no unqualified definition.
     */
    private object ProductSearchDefinition : Function2<Scope, ParametersHolder, ForwardingSearchPresenter> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            ForwardingSearchPresenter(
                collector = scope.get(),
                presenter = scope.get())
    }

    /**
     * Takes nothing from the scope, so it can always be built even when no other definitions are
     * loaded.
     */
    private object ProductSearchBaseDefinition : Function2<Scope, ParametersHolder, StoreMapContract.StoreMapPresenter> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            StoreMapContract.Factory.createPresenter()
    }

    /**
     * The error-detection dependency is looked up by this exact StringQualifier text, so a
     * definition registered under any other name will not satisfy it.
     */
    private object ProductSearchDetectorDefinition : Function2<Scope, ParametersHolder, StoreMapContract.StoreMapView> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            StoreMapContract.Factory.createView(
                interactor = scope.get(),
                isNetworkError = scope.get(StringQualifier("network error detection function")))
    }

    /**
     * Because this definition is qualified, a plain unqualified get of ProductsListView will not
     * find it. Its interactor and encoder are resolved by type.
     */
    private object ProductSearchRepositoryDefinition : Function2<Scope, ParametersHolder, ProductListStateUpdates.ProductsListView<ProductListStateUpdates.DefaultProductListEvent>> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            ProductListStateUpdates.presenterFactory.create(
                interactor = scope.get(),
                base64Encoder = scope.get())
    }

    /**
     * The qualifier string must match the registration in define character for character, or
     * resolution fails when the view model is created.
     */
    private object ProductSearchViewModelDefinition : Function2<Scope, ParametersHolder, ProductSearchViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            ProductSearchViewModel(
                repositoryView = scope.get(named("tsmc_product_search")))
    }
}
