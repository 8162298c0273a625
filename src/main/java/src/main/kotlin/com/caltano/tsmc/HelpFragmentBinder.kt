package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import identity.register.RegisterUserFragment
import identity.register.RegisterViewModel

/**
 * Injects a RegisterViewModel into RegisterUserFragment, looked up with this fragment's
 * viewModelStore.
 */
object HelpFragmentBinder : (RegisterUserFragment) -> Unit {
    override fun invoke(fragment: RegisterUserFragment) {
        fragment.setViewModel(e40.a_2.b(
            RegisterViewModel::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
