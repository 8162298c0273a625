package app.di5

import facade.OffersContract
import offers.productdetails.SlpViewModel

object PaymentModule : Function1<q40.a_2, Unit> {
	override fun invoke(module: q40.a_2) = define(module)
	
	// Every definition is registered as a factory bound to the root scope.
	fun define(module: q40.a_2) {
		val factoryKind = app.core.Factory
		
		val presenterFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				OffersContract.Presenter::class,
				null,
				{ _: u40.a_2, _: r40.a_2 ->
					OffersContract.factory.createPresenter()
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(presenterFactory)
		l40.e_2(module, presenterFactory)
		
		// Both detectors are bound as Function1, so only the "networkErrorDetector" and
		// "tooManyRequestsDetector" qualifiers tell them apart; they must match the names they are
		// registered under.
		val viewFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				OffersContract.View2::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					OffersContract.factory.createView(
						scope.e(OffersContract.Interactor::class, null, null),
						scope.e(Function1::class, s40.b_2.b("networkErrorDetector"), null),
						scope.e(Function1::class, s40.b_2.b("tooManyRequestsDetector"), null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(viewFactory)
		l40.e_2(module, viewFactory)
		
		// SlpViewModel takes the Presenter and View2 defined above, in that argument order.
		val viewModelFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				SlpViewModel::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					SlpViewModel(
						scope.e(OffersContract.Presenter::class, null, null),
						scope.e(OffersContract.View2::class, null, null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(viewModelFactory)
		l40.e_2(module, viewModelFactory)
	}
	
}
