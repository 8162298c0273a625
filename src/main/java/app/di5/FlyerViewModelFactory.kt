/*
 * Builds a FlyerPresenterWrapper from a flyer store and an event reducer, both resolved from the
 * given scope; it never reads the parameters.
 */
package app.di5

import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer
import com.caltano.tsmc.flyers.FlyerPresenterWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FlyerViewModelFactory : Function2<Scope, ParametersHolder, FlyerPresenterWrapper> {
	override fun invoke(
		s: Scope,
		p: ParametersHolder
	): FlyerPresenterWrapper {
		// The store is resolved before the event reducer.
		val store = s.get<FenrolorStoreFrontFlyer.FenrolorFlyerStore>(FenrolorStoreFrontFlyer.FenrolorFlyerStore::class, null, null)
		val eventReducer = s.get<FenrolorStoreFrontFlyer.EventReducer>(FenrolorStoreFrontFlyer.EventReducer::class, null, null)
		// The constructor takes the reducer first and the store second, the reverse of the order
		// in which they are resolved.
		return FlyerPresenterWrapper(eventReducer, store)
	}
}
