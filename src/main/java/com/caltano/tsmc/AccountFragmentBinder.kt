/*
 * Sets a StoreDirectoryFragment's vm to a StoreDirectoryViewModel when called with that fragment;
 * App.setUpDependencies registers this object for StoreDirectoryFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import storedirectory.StoreDirectoryFragment
import storedirectory.StoreDirectoryViewModel

/**
 * Injects a StoreDirectoryViewModel into vm. The instance is looked up with this
 * fragment's viewModelStore.
 */
object AccountFragmentBinder : (StoreDirectoryFragment) -> Unit {
    override fun invoke(fragment: StoreDirectoryFragment) {
        // Koin resolves through the fragment's own ViewModelStore, so later calls for the same
        // fragment return the instance that store already holds. Key, qualifier and parameters are
        // all null.
        fragment.vm = resolveViewModel(
            StoreDirectoryViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
