/*
 * Fills a ProductsBrowseFragment's viewModel with a ProductListPresenter; App registers this
 * binder for ProductsBrowseFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import app.products.view.ProductListPresenter
import app.products.view.ProductsBrowseFragment

object CheckoutFragmentBinder : (ProductsBrowseFragment) -> Unit {
    override fun invoke(fragment: ProductsBrowseFragment) {
        // Resolved through the fragment's ViewModelStore, so repeat calls for the same fragment
        // return the stored instance. The cast throws ClassCastException if the fragment is not a
        // ViewModelStoreOwner.
        fragment.viewModel = (resolveViewModel(
            ProductListPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        ))
    }
}
