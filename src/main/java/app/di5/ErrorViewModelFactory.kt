/*
 * Constructs OfferListPresenter directly, resolving both constructor arguments from the scope by
 * the types Kotlin infers from that constructor.
 */
package app.di5

import app.offerdetails.OfferListPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorViewModelFactory : (Scope, ParametersHolder) -> OfferListPresenter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OfferListPresenter {
        return OfferListPresenter(scope.get(), scope.get())
    }
}
