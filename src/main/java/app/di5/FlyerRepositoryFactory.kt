package app.di5

import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer

/**
 * Returns a FenrolorFlyerStore built from the resolved Interactor; p is ignored.
 */
object FlyerRepositoryFactory : Function2<u40.a_2, r40.a_2, FenrolorStoreFrontFlyer.FenrolorFlyerStore> {
	override fun invoke(
		s: u40.a_2,
		p: r40.a_2
	) = FenrolorStoreFrontFlyer.factory.create(s.e(FenrolorStoreFrontFlyer.Interactor::class, null, null))
}
