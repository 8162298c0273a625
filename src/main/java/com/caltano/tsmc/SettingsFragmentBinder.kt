/*
 * Sets an IdentityInitialRouteFragment's vm to an InitialRouteViewModel; App registers this binder
 * for IdentityInitialRouteFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import identity.register.IdentityInitialRouteFragment
import identity.register.InitialRouteViewModel

object SettingsFragmentBinder : (IdentityInitialRouteFragment) -> Unit {
    override fun invoke(fragment: IdentityInitialRouteFragment) {
        // The view model is held by the fragment's ViewModelStore, so repeat calls for one
        // fragment reuse it.
        fragment.vm = resolveViewModel(
            InitialRouteViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
