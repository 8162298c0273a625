package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import offers.productdetails.SlpViewModel
import offers.productdetails.PelbeVexFragment

/**
 * Injects an SlpViewModel into PelbeVexFragment, looked up with this fragment's
 * viewModelStore.
 */
object ScanFragmentBinder : (PelbeVexFragment) -> Unit {
    override fun invoke(fragment: PelbeVexFragment) {
        fragment.setViewModel(e40.a_2.b(
            SlpViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
