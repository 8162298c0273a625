package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import com.caltano.tsmc.offers.OffersFragment
import app.offerdetails.TaxonomySelectionPresenter

/**
 * Injects a TaxonomySelectionPresenter into OffersFragment, looked up with this fragment's
 * viewModelStore.
 */
object OfferDetailBinder : (OffersFragment) -> Unit {
    override fun invoke(fragment: OffersFragment) {
        fragment.setViewModel(e40.a_2.b(
            TaxonomySelectionPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
