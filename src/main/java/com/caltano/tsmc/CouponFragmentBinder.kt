/*
 * Fills a RedeemedOffersFragment's vm with an OfferListPresenter; App registers this binder for
 * that screen.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import com.caltano.tsmc.offers.RedeemedOffersFragment
import app.offerdetails.OfferListPresenter

object CouponFragmentBinder : (RedeemedOffersFragment) -> Unit {
    override fun invoke(fragment: RedeemedOffersFragment) {
        // The presenter is built with the fragment's default creation extras and Koin scope. It is
        // kept in the fragment's ViewModelStore and reused by any later resolution against that
        // store.
        fragment.vm = (resolveViewModel(
            OfferListPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        ))
    }
}
