/*
 * App registers this binder for ClaimedOffersFragment, and each call sets that fragment's vm from
 * Koin.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import com.caltano.tsmc.offers.ClaimedOffersFragment
import app.offerdetails.TaxonomySelectionPresenter

/**
 * Injects a TaxonomySelectionPresenter into ClaimedOffersFragment, looked up with this fragment's
 * viewModelStore.
 */
object OfferDetailBinder : (ClaimedOffersFragment) -> Unit {
    override fun invoke(fragment: ClaimedOffersFragment) {
        // The store owns the presenter, so it survives configuration changes that keep that store
        // and is reused by later calls. The ViewModelStoreOwner cast throws ClassCastException if
        // the fragment is not one.
        fragment.vm = (resolveViewModel(
            TaxonomySelectionPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        ))
    }
}
