/*
 * A definition that creates an OffersContract.Presenter from the factory and passes it an
 * Interactor resolved from the given scope; the parameters go unused.
 */
package app.di5

import calraria.OffersContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StoreRepositoryFactory : Function2<Scope, ParametersHolder, OffersContract.Presenter> {
	override fun invoke(
		s: Scope,
		p: ParametersHolder
	) = OffersContract.factory.createPresenter(s.get(OffersContract.Interactor::class, null, null))
}
