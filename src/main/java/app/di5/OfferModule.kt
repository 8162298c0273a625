/*
 * Registers five factory definitions for the offers screens: an offers presenter, an event
 * reducer, a taxonomy selection presenter built from those two, an offer details view model, and
 * the claimed-offers presenter that the view model needs. Each lambda runs only when its type is
 * requested, so the order of registration does not have to follow the order of dependencies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.core.OffersContract
import app.offerdetails.ClaimedOffersContract
import app.offerdetails.OfferDetailsViewModel
import app.offerdetails.TaxonomySelectionPresenter
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object OfferModule : Function1<Module, Unit> {
	// Every definition is registered as a factory bound to the root scope.
	override fun invoke(module: Module) {
		val factoryKind = Kind.Factory
		
		// This definition is registered under OffersView but produced by createPresenter. Its two
		// Function1 dependencies share the erased Function1 class, so only their names tell them
		// apart.
		val offersViewFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				OffersContract.OffersView::class,
				null,
				{ _: ParametersHolder ->
					OffersContract.createPresenter(
						get(OffersContract.OffersInteractor::class, null, null),
						get(Function1::class, named("networkErrorDetector"), null),
						get(Function1::class, named("tooManyRequestsDetector"), null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(offersViewFactory)
		KoinDefinition(module, offersViewFactory)
		
		val eventReducerFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				OffersContract.EventReducer::class,
				null,
				{ _: ParametersHolder ->
					OffersContract.createReducer()
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(eventReducerFactory)
		KoinDefinition(module, eventReducerFactory)
		
		// Every definition here is a factory, so the reducer and view handed to this presenter are
		// new instances and are not shared with any other consumer.
		val taxonomySelectionFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				TaxonomySelectionPresenter::class,
				null,
				{ _: ParametersHolder ->
					TaxonomySelectionPresenter(
						get(OffersContract.EventReducer::class, null, null),
						get(OffersContract.OffersView::class, null, null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(taxonomySelectionFactory)
		KoinDefinition(module, taxonomySelectionFactory)
		
		// This is registered before the ClaimedOffersPresenter it resolves. That works because the
		// dependency is looked up when the view model is created, not when the module is built.
		val offerDetailsFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				OfferDetailsViewModel::class,
				null,
				{ _: ParametersHolder ->
					OfferDetailsViewModel(get(ClaimedOffersContract.ClaimedOffersPresenter::class, null, null))
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(offerDetailsFactory)
		KoinDefinition(module, offerDetailsFactory)
		
		val claimedOffersFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				ClaimedOffersContract.ClaimedOffersPresenter::class,
				null,
				{ _: ParametersHolder ->
					ClaimedOffersContract.createPresenter(get(ClaimedOffersContract.ClaimedOffersInteractor::class, null, null))
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(claimedOffersFactory)
		KoinDefinition(module, claimedOffersFactory)
	}
}
