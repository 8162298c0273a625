package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import storedirectory.ForwardingSearchPresenter
import storedirectory.StoreSearchFragment

/**
 * Injects a ForwardingSearchPresenter into StoreSearchFragment, looked up with this fragment's
 * viewModelStore.
 */
object SupportFragmentBinder : (StoreSearchFragment) -> Unit {
    override fun invoke(fragment: StoreSearchFragment) {
        fragment.setViewModel(e40.a_2.b(
            ForwardingSearchPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
