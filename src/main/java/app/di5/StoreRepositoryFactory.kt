package app.di5

import calraria.OffersContract

/**
 * Builds the Presenter from the resolved Interactor; p is unused.
 */
object StoreRepositoryFactory : Function2<u40.a_2, r40.a_2, OffersContract.Presenter> {
	override fun invoke(
		s: u40.a_2,
		p: r40.a_2
	) = OffersContract.factory.createPresenter(s.e(OffersContract.Interactor::class, null, null))
}
