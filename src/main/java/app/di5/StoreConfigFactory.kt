package app.di5

import calraria.OffersContract

/**
 * The View is created without reading s or p.
 */
object StoreConfigFactory : Function2<u40.a_2, r40.a_2, OffersContract.View> {
	override fun invoke(
		s: u40.a_2,
		p: r40.a_2
	) = OffersContract.factory.createView()
}
