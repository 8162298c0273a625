package app.di5

import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns a FenrolorFlyerStore built from the resolved FlyerSource; p is ignored.
 */
object FlyerRepositoryFactory : Function2<Scope, ParametersHolder, FenrolorStoreFrontFlyer.FenrolorFlyerStore> {
	override fun invoke(
		s: Scope,
		p: ParametersHolder
	) = FenrolorStoreFrontFlyer.factory.createStore(s.get(FenrolorStoreFrontFlyer.FlyerSource::class, null, null))
}
