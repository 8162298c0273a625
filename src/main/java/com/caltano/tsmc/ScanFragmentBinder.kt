/*
 * App registers this binder for PelbeVexFragment, and each call sets that fragment's vm.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import offers.productdetails.SlpViewModel
import offers.productdetails.PelbeVexFragment

/**
 * Injects an SlpViewModel into PelbeVexFragment, looked up with this fragment's
 * viewModelStore.
 */
object ScanFragmentBinder : (PelbeVexFragment) -> Unit {
    override fun invoke(fragment: PelbeVexFragment) {
        // Koin builds the SlpViewModel with the fragment's default creation extras and Koin scope.
        // Key, qualifier and parameters are null, so each store keeps only one SlpViewModel.
        fragment.vm = (resolveViewModel(
            SlpViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        ))
    }
}
