package app.di5

import com.caltano.tsmc.offers.TsmcOffersContract

object OffersCacheDefinition : (u40.a_2, r40.a_2) -> TsmcOffersContract.OffersView {

    override fun invoke(`$this$factory`: u40.a_2, it: r40.a_2): TsmcOffersContract.OffersView {
        // Takes nothing from the scope; the OffersView comes only from newEvent().
        return TsmcOffersContract.Factory.newEvent()
    }
}
