/*
 * Sets a ProductSearchFragment's vm to a SearchPresenter resolved by Koin; App registers this
 * binder for ProductSearchFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import app.products.view.ProductSearchFragment
import app.products.view.SearchPresenter

object HomeFragmentBinder : (ProductSearchFragment) -> Unit {
    override fun invoke(fragment: ProductSearchFragment) {
        // Uses the fragment's own store, creation extras and Koin scope; key, qualifier and
        // parameters are all null.
        fragment.vm = resolveViewModel(
            SearchPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
