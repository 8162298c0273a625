package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import storedirectory.StoreDirectoryFragment
import storedirectory.StoreDirectoryViewModel

/**
 * Injects a StoreDirectoryViewModel through setViewModel. The instance is looked up with this
 * fragment's viewModelStore.
 */
object AccountFragmentBinder : (StoreDirectoryFragment) -> Unit {
    override fun invoke(fragment: StoreDirectoryFragment) {
        fragment.setViewModel(e40.a_2.b(
            StoreDirectoryViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
