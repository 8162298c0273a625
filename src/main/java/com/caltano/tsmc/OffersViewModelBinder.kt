/*
 * Sets an OfferCategoryDetailsBaseFragment's vm to an OffersPresenter; App registers this binder
 * for OfferCategoryDetailsBaseFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import com.caltano.tsmc.offers.OfferCategoryDetailsBaseFragment
import com.caltano.tsmc.offers.OffersPresenter

object OffersViewModelBinder : (OfferCategoryDetailsBaseFragment) -> Unit {
    override fun invoke(fragment: OfferCategoryDetailsBaseFragment) {
        // Koin creates the presenter with the fragment's default creation extras and scope, and
        // stores it in the fragment's ViewModelStore.
        fragment.vm = (resolveViewModel(
            OffersPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        ))
    }
}
