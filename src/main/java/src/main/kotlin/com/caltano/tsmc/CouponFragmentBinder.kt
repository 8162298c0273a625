package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import com.caltano.tsmc.offers.RedeemedOffersFragment
import app.offerdetails.OfferListPresenter

/**
 * Injects an OfferListPresenter into RedeemedOffersFragment, looked up with this fragment's
 * viewModelStore.
 */
object CouponFragmentBinder : (RedeemedOffersFragment) -> Unit {
    override fun invoke(fragment: RedeemedOffersFragment) {
        fragment.setViewModel(e40.a_2.b(
            OfferListPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
