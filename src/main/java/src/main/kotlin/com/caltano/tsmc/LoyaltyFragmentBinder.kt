package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import offers.productdetails.ProductOfferDetailsFragment
import offers.productdetails.ProductOfferDetailsViewModel

/**
 * Injects a ProductOfferDetailsViewModel resolved with this fragment's viewModelStore and its
 * default creation extras.
 */
object LoyaltyFragmentBinder : (ProductOfferDetailsFragment) -> Unit {
    override fun invoke(fragment: ProductOfferDetailsFragment) {
        fragment.setViewModel(e40.a_2.b(
            ProductOfferDetailsViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
