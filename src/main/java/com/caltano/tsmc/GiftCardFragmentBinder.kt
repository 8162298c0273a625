/*
 * Sets a ScanFragment's vm to a ScanViewModel; App registers this binder for ScanFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import app.scan.ScanFragment
import app.scan.ScanViewModel

object GiftCardFragmentBinder : (ScanFragment) -> Unit {
    override fun invoke(fragment: ScanFragment) {
        // Looked up through the fragment's ViewModelStore, using its default creation extras and
        // Koin scope.
        fragment.vm = (resolveViewModel(
            ScanViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        ))
    }
}
