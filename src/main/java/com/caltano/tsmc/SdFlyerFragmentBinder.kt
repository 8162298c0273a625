/*
 * Gives an SdFlyerFragment its SdFlyerViewModel; App registers this binder for SdFlyerFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import flyer.SdFlyerFragment
import flyer.SdFlyerViewModel

/**
 * Sets flyerVm from resolveViewModel, using this fragment's viewModelStore and default creation extras.
 */
object SdFlyerFragmentBinder : (SdFlyerFragment) -> Unit {
    override fun invoke(fragment: SdFlyerFragment) {
        // Resolution also uses the fragment's Koin scope. Because the store holds the instance, a
        // later call for the same fragment returns it rather than building another.
        fragment.flyerVm = resolveViewModel(
            SdFlyerViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
