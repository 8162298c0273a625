/*
 * Sets a ProductsScannerFragment's scannerViewModel to a ScannerViewModel; App registers this
 * binder for ProductsScannerFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import app.products.view.ProductsScannerFragment
import app.products.view.ScannerViewModel

object ReceiptFragmentBinder : (ProductsScannerFragment) -> Unit {
    override fun invoke(fragment: ProductsScannerFragment) {
        // Stored in the fragment's ViewModelStore, so one fragment keeps one ScannerViewModel
        // across repeated calls.
        fragment.scannerViewModel = (resolveViewModel(
            ScannerViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        ))
    }
}
