package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import app.products.view.ProductDetailFragment
import app.products.view.ProductDetailViewModel

/**
 * Injects a ProductDetailViewModel. The cast to ViewModelStoreOwner throws ClassCastException for
 * a fragment that is not one.
 */
object FragmentViewModelBinder : (ProductDetailFragment) -> Unit {
    override fun invoke(fragment: ProductDetailFragment) {
        fragment.setViewModel(
            e40.a_2.b(
                ProductDetailViewModel::class,
                (fragment as ViewModelStoreOwner).viewModelStore,
                null,
                fragment.defaultViewModelCreationExtras,
                null,
                z30.a_2.a(fragment),
                null
            )
        )
    }
}
