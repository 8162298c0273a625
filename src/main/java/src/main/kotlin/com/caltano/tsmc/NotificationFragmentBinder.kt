package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import app.ads4.AdsPresenter
import app.ads4.MerchandizedCategoryFragment

/**
 * Injects an AdsPresenter into MerchandizedCategoryFragment, looked up with this fragment's
 * viewModelStore.
 */
object NotificationFragmentBinder : (MerchandizedCategoryFragment) -> Unit {
    override fun invoke(fragment: MerchandizedCategoryFragment) {
        fragment.setViewModel(e40.a_2.b(
            AdsPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
