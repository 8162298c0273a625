package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import app.products.view.ProductSearchFragment
import app.products.view.SearchPresenter

/**
 * Injects a SearchPresenter into ProductSearchFragment, looked up with this fragment's
 * viewModelStore.
 */
object HomeFragmentBinder : (ProductSearchFragment) -> Unit {
    override fun invoke(fragment: ProductSearchFragment) {
        fragment.setViewModel(e40.a_2.b(
            SearchPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
