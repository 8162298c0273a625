package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import com.caltano.tsmc.flyers.MireTecFragment
import miretec.MireTecPresenter

/**
 * Injects a MireTecPresenter into MireTecFragment, resolved with this fragment's
 * viewModelStore.
 */
object FlyersFragmentBinder : (MireTecFragment) -> Unit {
    override fun invoke(fragment: MireTecFragment) {
        fragment.setViewModel(e40.a_2.b(
            MireTecPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
