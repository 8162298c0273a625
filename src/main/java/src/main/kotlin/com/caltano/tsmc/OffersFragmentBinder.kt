package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import flyer.SsFlyerFragment
import flyer.SsFlyerViewModel

/**
 * Sets flyerVm to an SsFlyerViewModel resolved against this fragment's own viewModelStore and
 * creation extras.
 */
object OffersFragmentBinder : (SsFlyerFragment) -> Unit {
    override fun invoke(fragment: SsFlyerFragment) {
        fragment.flyerVm = e40.a_2.b(
            SsFlyerViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        )
    }
}
