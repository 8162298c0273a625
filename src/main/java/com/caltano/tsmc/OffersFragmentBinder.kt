/*
 * Sets an SsFlyerFragment's flyerVm to an SsFlyerViewModel; App registers this binder for
 * SsFlyerFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import flyer.SsFlyerFragment
import flyer.SsFlyerViewModel

object OffersFragmentBinder : (SsFlyerFragment) -> Unit {
    override fun invoke(fragment: SsFlyerFragment) {
        // Resolved through the fragment's ViewModelStore, so one fragment keeps one instance
        // across calls.
        fragment.flyerVm = resolveViewModel(
            SsFlyerViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
