/*
 * Sets a StoreSearchFragment's vm to a ForwardingSearchPresenter; App registers this binder for
 * StoreSearchFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import storedirectory.ForwardingSearchPresenter
import storedirectory.StoreSearchFragment

object SupportFragmentBinder : (StoreSearchFragment) -> Unit {
    override fun invoke(fragment: StoreSearchFragment) {
        // Kept in the fragment's ViewModelStore and built with the fragment's default creation
        // extras and Koin scope.
        fragment.vm = resolveViewModel(
            ForwardingSearchPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
