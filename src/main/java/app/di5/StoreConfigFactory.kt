/*
 * A definition that creates an OffersContract.View from OffersContract.factory and ignores both
 * the scope and the parameters.
 */
package app.di5

import calraria.OffersContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StoreConfigFactory : Function2<Scope, ParametersHolder, OffersContract.View> {
	override fun invoke(
		s: Scope,
		p: ParametersHolder
	) = OffersContract.factory.createView()
}
