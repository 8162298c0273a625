/*
 * Sets a BaseScanResultsFragment's vm to a ScanResultsViewModel; App registers this binder for
 * BaseScanResultsFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import app.products.view.BaseScanResultsFragment
import app.products.view.ScanResultsViewModel

object PromoFragmentBinder : (BaseScanResultsFragment) -> Unit {
    override fun invoke(fragment: BaseScanResultsFragment) {
        // Looked up in the fragment's ViewModelStore, so calling again for the same fragment
        // returns the stored instance.
        fragment.vm = (resolveViewModel(
            ScanResultsViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        ))
    }
}
