package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import com.caltano.tsmc.offers.OfferCategoryDetailsBaseFragment
import com.caltano.tsmc.offers.OffersPresenter

/**
 * Injects an OffersPresenter resolved against this fragment's viewModelStore and
 * defaultViewModelCreationExtras.
 */
object OffersViewModelBinder : (OfferCategoryDetailsBaseFragment) -> Unit {
    override fun invoke(fragment: OfferCategoryDetailsBaseFragment) {
        fragment.setViewModel(e40.a_2.b(
            OffersPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
