package app.di5

import core.OffersContract
import offerdetails.ClaimedOffersContract
import app.offerdetails.OfferDetailsViewModel
import app.offerdetails.TaxonomySelectionPresenter

object OfferModule : Function1<q40.a_2, Unit> {
	// Every definition is registered as a factory bound to the root scope.
	override fun invoke(module: q40.a_2) {
		val factoryKind = app.core.Factory
		
		// The OffersView binding comes from createPresenter; its two Function1 arguments are told
		// apart only by their qualifier names, which must match where they are registered.
		val offersViewFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				OffersContract.OffersView::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					OffersContract.factory.createPresenter(
						scope.e(OffersContract.OffersInteractor::class, null, null),
						scope.e(Function1::class, s40.b_2.b("networkErrorDetector"), null),
						scope.e(Function1::class, s40.b_2.b("tooManyRequestsDetector"), null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(offersViewFactory)
		l40.e_2(module, offersViewFactory)
		
		// The reducer needs nothing from the scope.
		val eventReducerFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				OffersContract.EventReducer::class,
				null,
				{ _: u40.a_2, _: r40.a_2 ->
					OffersContract.factory.createReducer()
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(eventReducerFactory)
		l40.e_2(module, eventReducerFactory)
		
		// Takes the EventReducer and OffersView defined above in this module, in that argument
		// order.
		val taxonomySelectionFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				TaxonomySelectionPresenter::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					TaxonomySelectionPresenter(
						scope.e(OffersContract.EventReducer::class, null, null),
						scope.e(OffersContract.OffersView::class, null, null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(taxonomySelectionFactory)
		l40.e_2(module, taxonomySelectionFactory)
		
		// The view model depends on the ClaimedOffersPresenter defined next, which in turn needs a
		// resolved ClaimedOffersInteractor.
		val offerDetailsFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				OfferDetailsViewModel::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					OfferDetailsViewModel(scope.e(ClaimedOffersContract.ClaimedOffersPresenter::class, null, null))
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(offerDetailsFactory)
		l40.e_2(module, offerDetailsFactory)
		
		val claimedOffersFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				ClaimedOffersContract.ClaimedOffersPresenter::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					ClaimedOffersContract.factory.createPresenter(scope.e(ClaimedOffersContract.ClaimedOffersInteractor::class, null, null))
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(claimedOffersFactory)
		l40.e_2(module, claimedOffersFactory)
	}
}
