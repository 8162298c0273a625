package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import app.products.view.ProductsScannerFragment
import app.products.view.ScannerViewModel

/**
 * This fragment takes its view model through setScannerViewModel, not setViewModel.
 */
object ReceiptFragmentBinder : (ProductsScannerFragment) -> Unit {
    override fun invoke(fragment: ProductsScannerFragment) {
        fragment.setScannerViewModel(e40.a_2.b(
            ScannerViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
