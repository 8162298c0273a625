package app.di5

import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer
import com.caltano.tsmc.flyers.FlyerPresenterWrapper

object FlyerViewModelFactory : Function2<u40.a_2, r40.a_2, FlyerPresenterWrapper> {
	override fun invoke(
		s: u40.a_2,
		p: r40.a_2
	): FlyerPresenterWrapper {
		// The store is resolved before the event reducer.
		val store = s.e<FenrolorStoreFrontFlyer.FenrolorFlyerStore>(FenrolorStoreFrontFlyer.FenrolorFlyerStore::class, null, null)
		val eventReducer = s.e<FenrolorStoreFrontFlyer.EventReducer>(FenrolorStoreFrontFlyer.EventReducer::class, null, null)
		// The constructor takes the reducer first and the store second, the reverse of the
		// resolution order above.
		return FlyerPresenterWrapper(eventReducer, store)
	}
}
