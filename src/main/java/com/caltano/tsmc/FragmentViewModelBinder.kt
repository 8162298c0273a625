/*
 * Gives a ProductDetailFragment its viewModel, a ProductDetailViewModel resolved by Koin; App
 * registers this binder for ProductDetailFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import app.products.view.ProductDetailFragment
import app.products.view.ProductDetailViewModel

object FragmentViewModelBinder : (ProductDetailFragment) -> Unit {
    override fun invoke(fragment: ProductDetailFragment) {
        // The outer parentheses change nothing. Because the lookup goes through the fragment's
        // store, a second call for the same fragment yields the same instance.
        fragment.viewModel = (
            resolveViewModel(
                ProductDetailViewModel::class,
                (fragment as ViewModelStoreOwner).viewModelStore,
                null,
                fragment.defaultViewModelCreationExtras,
                null,
                fragment.getKoinScope(),
                null
            )
        )
    }
}
