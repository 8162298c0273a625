package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import app.scan.ScanFragment
import app.scan.ScanViewModel

/**
 * Injects a ScanViewModel into ScanFragment, resolved with this fragment's viewModelStore.
 */
object GiftCardFragmentBinder : (ScanFragment) -> Unit {
    override fun invoke(fragment: ScanFragment) {
        fragment.setViewModel(e40.a_2.b(
            ScanViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
