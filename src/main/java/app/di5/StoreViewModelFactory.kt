package app.di5

import calraria.OffersContract
import app.offers3.OffersPresenter

/**
 * Arguments are the View first, then the Presenter; p is unused.
 */
object StoreViewModelFactory : Function2<u40.a_2, r40.a_2, OffersPresenter> {
	override fun invoke(
		s: u40.a_2,
		p: r40.a_2
	) = OffersPresenter(
		s.e(OffersContract.View::class, null, null),
		s.e(OffersContract.Presenter::class, null, null)
	)
}
