/*
 * Fills a ProductOfferDetailsFragment's vmOfferDetails with a ProductOfferDetailsViewModel; App
 * registers this binder for ProductOfferDetailsFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import offers.productdetails.ProductOfferDetailsFragment
import offers.productdetails.ProductOfferDetailsViewModel

object LoyaltyFragmentBinder : (ProductOfferDetailsFragment) -> Unit {
    override fun invoke(fragment: ProductOfferDetailsFragment) {
        // Kept in the fragment's ViewModelStore, so repeat calls for one fragment reuse the same
        // instance instead of building a new one.
        fragment.vmOfferDetails = (resolveViewModel(
            ProductOfferDetailsViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        ))
    }
}
