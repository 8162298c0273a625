package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import identity.register.IdentityInitialRouteFragment
import identity.register.InitialRouteViewModel

/**
 * Injects an InitialRouteViewModel. The cast to ViewModelStoreOwner throws if the fragment is not
 * one.
 */
object SettingsFragmentBinder : (IdentityInitialRouteFragment) -> Unit {
    override fun invoke(fragment: IdentityInitialRouteFragment) {
        fragment.setViewModel(e40.a_2.b(
            InitialRouteViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
