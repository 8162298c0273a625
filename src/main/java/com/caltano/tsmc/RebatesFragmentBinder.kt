/*
 * Sets an OfferDetailsFragment's viewModel to an OfferPresenterDelegate; App registers this binder
 * for OfferDetailsFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import app.offer.decoration.OfferDetailsFragment
import app.offer.decoration.OfferPresenterDelegate

object RebatesFragmentBinder : (OfferDetailsFragment) -> Unit {
    override fun invoke(fragment: OfferDetailsFragment) {
        // Koin builds it from the fragment's Koin scope and default creation extras, and keeps it
        // in the fragment's ViewModelStore.
        fragment.viewModel = resolveViewModel(
            OfferPresenterDelegate::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
