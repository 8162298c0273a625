package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import com.caltano.tsmc.offers.OffersFragment
import app.offerdetails.TaxonomySelectionPresenter

/**
 * Injects a TaxonomySelectionPresenter into OffersFragment, looked up with this fragment's
 * viewModelStore.
 */
object OfferDetailBinder : (OffersFragment) -> Unit {
    override fun invoke(fragment: OffersFragment) {
        fragment.setViewModel(resolveViewModel(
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
