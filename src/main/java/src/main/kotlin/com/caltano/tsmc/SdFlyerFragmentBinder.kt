package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import flyer.SdFlyerFragment
import flyer.SdFlyerViewModel

/**
 * Sets flyerVm from e40.a_2.b, using this fragment's viewModelStore and default creation extras.
 */
object SdFlyerFragmentBinder : (SdFlyerFragment) -> Unit {
    override fun invoke(fragment: SdFlyerFragment) {
        fragment.flyerVm = e40.a_2.b(
            SdFlyerViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        )
    }
}
