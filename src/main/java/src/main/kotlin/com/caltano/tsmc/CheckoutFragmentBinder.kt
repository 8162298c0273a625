package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import app.products.view.ProductListPresenter
import app.products.view.ProductsBrowseFragment

/**
 * Injects a ProductListPresenter into ProductsBrowseFragment, looked up with this fragment's
 * viewModelStore.
 */
object CheckoutFragmentBinder : (ProductsBrowseFragment) -> Unit {
    override fun invoke(fragment: ProductsBrowseFragment) {
        fragment.setViewModel(e40.a_2.b(
            ProductListPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
