/*
 * Registers Koin root-scope factories in two passes. configure, run by invoke, binds
 * HomeViewDelegate, a HomeContract view built with a retry policy, and the HomeContract reducer.
 * declare, run through HomeModule2, wires AdsPresenter and ProductListPresenter to a category
 * EventStream and View2, builds View2 from an interactor and two qualified Function1 checks, and
 * binds a list view under a named qualifier that ProductPresenterView looks up. Lookups run only
 * when a definition is resolved, so registration order does not matter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.account3.createRetryPolicy
import com.caltano.tsmc.home.HomeContract
import com.caltano.tsmc.home.HomeViewDelegate
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import app.ads4.AdsPresenter
import app.data.Base64Encoder
import app.listproducts.ProductListStateUpdates
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.productdetail.ProductCategoryContract
import app.productprice.ProductPresenterView
import app.products.view.ProductListPresenter

object HomeModule : Function1<Module, Unit> {
    /**
     * Each of the three registrations is a fresh-per-lookup factory in the root scope, and their
     * order is free because the lambdas run only when Koin resolves them.
     */
    fun configure(module: Module) {
        // get() resolves each argument by the constructor parameter's type, so the collector and
        // presenter types must have definitions loaded, or resolving HomeViewDelegate throws.
        val definition = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = HomeViewDelegate::class,
            qualifier = null,
            definition = {
                HomeViewDelegate(
                    collector = get(),
                    presenter = get()
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options = FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options)

        // createRetryPolicy is called directly rather than fetched from Koin, and it runs again on
        // every resolution of HomeContract.HomeView.
        val definition2 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = HomeContract.HomeView::class,
            qualifier = null,
            definition = {
                HomeContract.createPresenter(
                    interactor = get(),
                    errorResolver = createRetryPolicy()
                )
            },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options2 = FactoryInstanceFactory(definition2).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options2)

        val definition3 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = HomeContract.HomeReducer::class,
            qualifier = null,
            definition = { HomeContract.createReducer() },
            kind = Kind.Factory,
            secondaryTypes = emptyList()
        )
        val options3 = FactoryInstanceFactory(definition3).also { module.indexPrimaryType(it) }
        KoinDefinition(module, options3)
    }

    // Registers each definition the same way Koin's factory DSL does.
    fun declare(module: Module) {
        // Both constructor arguments come from unqualified lookups by class, and the EventStream
        // and View2 they need are registered further down in this same method.
        val definition1 = definition@{ scope: Scope, parameters: ParametersHolder ->
            val eventStream: ProductCategoryContract.EventStream = (scope.get(ProductCategoryContract.EventStream::class, null, null))
            val presenter = AdsPresenter(eventStream, (scope.get(ProductCategoryContract.View2::class, null, null)))
            return@definition presenter
        }
        // The positional arguments are root scope, primary type, no qualifier, the lambda, factory
        // kind and no secondary types, so only a lookup of AdsPresenter itself finds this
        // definition.
        val bean0 = BeanDefinition(ScopeRegistry.rootScopeQualifier, AdsPresenter::class, null,
                definition1, Kind.Factory, emptyList())
        val factory0 = FactoryInstanceFactory(bean0)
        module.indexPrimaryType(factory0)
        KoinDefinition(module, factory0)
        val definition2 = definition@ { scope: Scope, parameters: ParametersHolder ->
            val eventStream: ProductCategoryContract.EventStream = (scope.get(ProductCategoryContract.EventStream::class, null, null))
            // This takes the same two dependencies as AdsPresenter; since EventStream and View2
            // are factories too, each presenter gets its own instances of them.
            val presenter = ProductListPresenter(eventStream, (scope.get(ProductCategoryContract.View2::class,
                    null, null)))
            return@definition presenter
        }
        val bean1 = BeanDefinition(ScopeRegistry.rootScopeQualifier, ProductListPresenter::class,
                null, definition2, Kind.Factory, emptyList())
        val factory1 = FactoryInstanceFactory(bean1)
        module.indexPrimaryType(factory1)
        KoinDefinition(module, factory1)
        val definition3 = definition@ { scope: Scope, parameters: ParametersHolder ->
            val eventStream = (ProductCategoryContract.ViewFactory.createNoOpView())
            return@definition eventStream
        }
        val bean2 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
                ProductCategoryContract.EventStream::class, null, definition3, Kind.Factory,
                emptyList())
        val factory2 = FactoryInstanceFactory(bean2)
        module.indexPrimaryType(factory2)
        KoinDefinition(module, factory2)
        val definition4 = definition@ { scope: Scope, parameters: ParametersHolder ->
            val factory = ProductCategoryContract.ViewFactory
            val interactor: ProductCategoryContract.ProductsInteractor = (scope.get(ProductCategoryContract.ProductsInteractor::class, null,
                    null))
            // The fourth argument is left at its default.
            val presenter = factory.create(interactor,
                    scope.get(Function1::class, StringQualifier("network error detection function"), null),
                    scope.get(Function1::class, named("tooManyRequestsDetector"), null))
            return@definition presenter
        }
        val bean3 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
                ProductCategoryContract.View2::class, null, definition4, Kind.Factory,
                emptyList())
        val factory3 = FactoryInstanceFactory(bean3)
        module.indexPrimaryType(factory3)
        KoinDefinition(module, factory3)
        // The same text is written again as a literal in definition6; both give equal
        // StringQualifiers, so changing one without the other leaves ProductPresenterView
        // unresolvable.
        val categoryQualifier = named("tsmc_merchandized_category")
        val definition5 = definition@ { scope: Scope, parameters: ParametersHolder ->
            val pf = ProductListStateUpdates.presenterFactory
            val interactor: ProductListStateUpdates.ProductsListInteractor = (scope.get(ProductListStateUpdates.ProductsListInteractor::class, null,
                    null))
            val encoder: Base64Encoder = (scope.get(Base64Encoder::class, null, null))
            // The list view comes from ProductListStateUpdates.presenterFactory, given the
            // products-list interactor and the Base64Encoder, both found by class.
            val presenter = pf.create(interactor, encoder)
            return@definition presenter
        }
        // It is registered only under categoryQualifier, so an unqualified lookup of
        // ProductsListView does not reach this definition.
        val bean4 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
                ProductListStateUpdates.ProductsListView::class, categoryQualifier, definition5,
                Kind.Factory, emptyList())
        val factory4 = FactoryInstanceFactory(bean4)
        module.indexPrimaryType(factory4)
        KoinDefinition(module, factory4)
        val definition6 = definition@ { scope: Scope, parameters: ParametersHolder ->
            val presenter = ProductPresenterView(scope.get(ProductListStateUpdates.ProductsListView::class,
                    named("tsmc_merchandized_category"), null))
            return@definition presenter
        }
        val bean5 = BeanDefinition(ScopeRegistry.rootScopeQualifier, ProductPresenterView::class,
                null, definition6, Kind.Factory, emptyList())
        val factory5 = FactoryInstanceFactory(bean5)
        module.indexPrimaryType(factory5)
        KoinDefinition(module, factory5)
    }


    /**
     * invoke reaches configure only; the declare registrations load through HomeModule2.
     */
    override operator fun invoke(module: Module) {
        configure(module)
    }
}

/** The second HomeModule (the merchandized category's presenters and list view): its declare part, under the name app.di5's offersModule gives it. */
object HomeModule2 : Function1<Module, Unit> {
    /**
     * Loading both HomeModule and HomeModule2 is what brings in all definitions of this file.
     */
    override fun invoke(module: Module) = HomeModule.declare(module)
}
