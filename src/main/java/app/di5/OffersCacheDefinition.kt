/*
 * Builds a TsmcOffersContract.OffersView from the contract's factory, taking nothing from the
 * scope and ignoring get parameters.
 */
package app.di5

import com.caltano.tsmc.offers.TsmcOffersContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OffersCacheDefinition : (Scope, ParametersHolder) -> TsmcOffersContract.OffersView {

    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): TsmcOffersContract.OffersView {
        return TsmcOffersContract.Factory.newEvent()
    }
}
