package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import app.offer.decoration.OfferDetailsFragment
import app.offer.decoration.OfferPresenterDelegate

/**
 * Injects an OfferPresenterDelegate through setViewModel, using this fragment's viewModelStore and
 * creation extras.
 */
object RebatesFragmentBinder : (OfferDetailsFragment) -> Unit {
    override fun invoke(fragment: OfferDetailsFragment) {
        fragment.setViewModel(e40.a_2.b(
            OfferPresenterDelegate::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
