/*
 * Supplies a definition that builds a new EventReducer from FenrolorStoreFrontFlyer.factory and
 * reads neither the scope nor the parameters.
 */
package app.di5

import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FlyerConfigFactory : Function2<Scope, ParametersHolder, FenrolorStoreFrontFlyer.EventReducer> {
	override fun invoke(
		s: Scope,
		p: ParametersHolder
	) = FenrolorStoreFrontFlyer.factory.createReducer()
}
