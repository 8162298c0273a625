/*
 * Registers three factory definitions for a product details screen: an event collector, a view
 * built from an interactor and two named error detectors, and an SlpViewModel that combines the
 * collector and the view. Each dependency is resolved from the scope at the moment the view model
 * is requested.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.facade.OffersContract
import offers.productdetails.SlpViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object PaymentModule : Function1<Module, Unit> {
	/**
	 * Delegates to define, so the object can be applied to a module or called by name.
	 */
	override fun invoke(module: Module) = define(module)
	
	// Every definition is registered as a factory bound to the root scope.
	fun define(module: Module) {
		val factoryKind = Kind.Factory
		
		// Each lambda declares only its ParametersHolder argument, and the get calls inside it
		// resolve against the Scope receiver that BeanDefinition supplies.
		val presenterFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				OffersContract.EventCollector::class,
				null,
				{ _: ParametersHolder ->
					OffersContract.createPresenter()
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(presenterFactory)
		KoinDefinition(module, presenterFactory)
		
		val viewFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				OffersContract.View::class,
				null,
				{ _: ParametersHolder ->
					OffersContract.createView(
						get(OffersContract.Interactor::class, null, null),
						get(Function1::class, named("networkErrorDetector"), null),
						get(Function1::class, named("tooManyRequestsDetector"), null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(viewFactory)
		KoinDefinition(module, viewFactory)
		
		// All three definitions are factories, so each resolution gives the view model its own new
		// collector and view.
		val viewModelFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				SlpViewModel::class,
				null,
				{ _: ParametersHolder ->
					SlpViewModel(
						get(OffersContract.EventCollector::class, null, null),
						get(OffersContract.View::class, null, null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(viewModelFactory)
		KoinDefinition(module, viewModelFactory)
	}
	
}
