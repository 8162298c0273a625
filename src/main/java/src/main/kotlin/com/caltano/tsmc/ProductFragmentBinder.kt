package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import bridge.listproducts.ui.BaseProductListScreenViewModel
import bridge.listproducts.ui.ProductListBase
import app.list.viewmodel.AbstractListFragment

/**
 * This is registered for AbstractListFragment, but setViewModel is called through ProductListBase.
 * Any subclass not implementing ProductListBase throws ClassCastException.
 */
object ProductFragmentBinder : (AbstractListFragment<*, *>) -> Unit {
    override fun invoke(fragment: AbstractListFragment<*, *>) {
        val viewModel: BaseProductListScreenViewModel = e40.a_2.b(
            BaseProductListScreenViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        )
        (fragment as ProductListBase)
            .setViewModel(viewModel)
    }
}
