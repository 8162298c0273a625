/*
 * A definition that builds an OffersPresenter from a View and a Presenter, each resolved from the
 * given scope in argument order; the parameters go unused.
 */
package app.di5

import calraria.OffersContract
import app.offers3.OffersPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StoreViewModelFactory : Function2<Scope, ParametersHolder, OffersPresenter> {
	override fun invoke(
		s: Scope,
		p: ParametersHolder
	) = OffersPresenter(
		s.get(OffersContract.View::class, null, null),
		s.get(OffersContract.Presenter::class, null, null)
	)
}
