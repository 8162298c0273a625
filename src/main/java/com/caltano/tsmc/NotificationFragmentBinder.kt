/*
 * Sets a MerchandizedCategoryFragment's viewModel to an AdsPresenter; App registers this binder
 * for MerchandizedCategoryFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import app.ads4.AdsPresenter
import app.ads4.MerchandizedCategoryFragment

object NotificationFragmentBinder : (MerchandizedCategoryFragment) -> Unit {
    override fun invoke(fragment: MerchandizedCategoryFragment) {
        // Resolved against the fragment's ViewModelStore, default creation extras and Koin scope,
        // with no key or parameters.
        fragment.viewModel = (resolveViewModel(
            AdsPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        ))
    }
}
