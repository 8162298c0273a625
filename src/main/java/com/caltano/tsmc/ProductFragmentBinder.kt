/*
 * Resolves a BaseProductListScreenViewModel for an AbstractListFragment and stores it as the
 * fragment's ProductListBase viewModel; App registers this binder for AbstractListFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import bridge.listproducts.ui.BaseProductListScreenViewModel
import bridge.listproducts.ui.ProductListBase
import app.list.viewmodel.AbstractListFragment
import app.listproducts.ShoppingListContract

object ProductFragmentBinder : (AbstractListFragment<*, *>) -> Unit {
    override fun invoke(fragment: AbstractListFragment<*, *>) {
        // Resolved with a star-projected type, because the class literal carries no type argument.
        val viewModel: BaseProductListScreenViewModel<*> = resolveViewModel(
            BaseProductListScreenViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
        (fragment as ProductListBase<ShoppingListContract.DefaultEvent, BaseProductListScreenViewModel<ShoppingListContract.DefaultEvent>>)
            .viewModel = viewModel as BaseProductListScreenViewModel<ShoppingListContract.DefaultEvent>
    }
}
