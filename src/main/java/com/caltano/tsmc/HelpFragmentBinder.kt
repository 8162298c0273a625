/*
 * Sets a RegisterUserFragment's vm to a RegisterViewModel; App registers this binder for
 * RegisterUserFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import identity.register.RegisterUserFragment
import identity.register.RegisterViewModel

object HelpFragmentBinder : (RegisterUserFragment) -> Unit {
    override fun invoke(fragment: RegisterUserFragment) {
        // The view model belongs to the fragment's ViewModelStore, so any later lookup against
        // that store gets the same instance.
        fragment.vm = resolveViewModel(
            RegisterViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
