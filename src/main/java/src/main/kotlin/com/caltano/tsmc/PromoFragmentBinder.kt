package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import app.products.view.BaseScanResultsFragment
import app.products.view.ScanResultsViewModel

/**
 * Injects a ScanResultsViewModel into BaseScanResultsFragment, looked up with this fragment's
 * viewModelStore.
 */
object PromoFragmentBinder : (BaseScanResultsFragment) -> Unit {
    override fun invoke(fragment: BaseScanResultsFragment) {
        fragment.setViewModel(e40.a_2.b(
            ScanResultsViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
