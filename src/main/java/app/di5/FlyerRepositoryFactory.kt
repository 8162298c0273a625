package app.di5

import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns a FenrolorFlyerStore built from the resolved Interactor; p is ignored.
 */
object FlyerRepositoryFactory : Function2<Scope, ParametersHolder, FenrolorStoreFrontFlyer.FenrolorFlyerStore> {
	override fun invoke(
		s: Scope,
		p: ParametersHolder
	) = FenrolorStoreFrontFlyer.factory.create(s.e(FenrolorStoreFrontFlyer.Interactor::class, null, null))
}
