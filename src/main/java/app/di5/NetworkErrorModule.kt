/*
 * Registers ObroTor.Presenter as a Koin root-scope factory that takes a view and a network-error
 * check looked up under a string qualifier; configure, run by invoke, adds no other definition.
 * The file also holds Function2 definition objects in the Scope-then-ParametersHolder shape for
 * offer-detail and product-detail types. Each one fetches its arguments from the scope when
 * called, and the two built by createPresenter fetch the same qualified check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import obrotor.ObroTor
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry
import app.facade.OfferDetails
import offers.productdetails.ProductOfferDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.productdetail.ProductDetailContract

object NetworkErrorModule : Function1<Module, Unit> {
    fun configure(module: Module) {
        // The view is found by its parameter type, and the error check's type comes from
        // isNetworkErrorHandler; its qualifier text must read exactly as where that function is
        // registered.
        val definition = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = ObroTor.Presenter::class,
            qualifier = null,
            definition = {
                ObroTor.Companion.create(
                    view = get(),
                    // The error check is registered under its own string qualifier.
                    isNetworkErrorHandler = get(StringQualifier("network error detection function"))
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val registration = FactoryInstanceFactory(definition)
        module.indexPrimaryType(registration)
        KoinDefinition(module, registration)
    }


    /**
     * Being private, this object can be handed to Koin only from inside NetworkErrorModule;
     * collector and presenter are fetched by type.
     */
    private object NetworkErrorDefinition : Function2<Scope, ParametersHolder, ProductOfferDetailsViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            ProductOfferDetailsViewModel(
                collector = scope.get(),
                presenter = scope.get())
    }

    /**
     * named() yields a StringQualifier equal to the one configure builds, so this presenter
     * receives the same network-error check.
     */
    object NetworkErrorDetectorDefinition : Function2<Scope, ParametersHolder, OfferDetails.OfferDetailsView> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            OfferDetails.createPresenter(
                interactor = scope.get(),
                isNetworkError = scope.get(named("network error detection function")))
    }

    /**
     * The single argument is fetched by the type of productDetailEventCollector.
     */
    object NetworkErrorServiceDefinition : Function2<Scope, ParametersHolder, OfferDetails.OfferDetailsEventCollector> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            OfferDetails.createCollector(
                productDetailEventCollector = scope.get())
    }

    /**
     * There are no lookups; each call returns whatever ProductDetailContract.createReducer gives.
     */
    object NetworkErrorBaseDefinition : Function2<Scope, ParametersHolder, ProductDetailContract.ProductDetailReducer> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ProductDetailContract.ProductDetailReducer {
            return ProductDetailContract.createReducer()
        }
    }

    object NetworkErrorHandlerDefinition : Function2<Scope, ParametersHolder, ProductDetailContract.ProductDetailView> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            ProductDetailContract.createPresenter(
                interactor = scope.get(),
                isNetworkError = scope.get(named("network error detection function")))
    }

    override operator fun invoke(module: Module) {
        configure(module)
    }
}
