/*
 * App registers this binder for MireTecFragment, and each call sets that fragment's viewModel.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import com.caltano.tsmc.flyers.MireTecFragment
import miretec.MireTecPresenter

/**
 * Injects a MireTecPresenter into MireTecFragment, resolved with this fragment's
 * viewModelStore.
 */
object FlyersFragmentBinder : (MireTecFragment) -> Unit {
    override fun invoke(fragment: MireTecFragment) {
        // Koin builds the presenter from the fragment's scope and creation extras, with no key,
        // qualifier or parameters. The store keeps it for as long as that store lives.
        fragment.viewModel = resolveViewModel(
            MireTecPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
