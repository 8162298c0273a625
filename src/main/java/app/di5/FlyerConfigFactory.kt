package app.di5

import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer

/**
 * Yields the factory's EventReducer; neither s nor p is read.
 */
object FlyerConfigFactory : Function2<u40.a_2, r40.a_2, FenrolorStoreFrontFlyer.EventReducer> {
	override fun invoke(
		s: u40.a_2,
		p: r40.a_2
	) = FenrolorStoreFrontFlyer.factory.createReducer()
}
