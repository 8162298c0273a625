package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import identity.register.LoginFragment
import identity.register.LoginPresenter

/**
 * Injects a LoginPresenter into LoginFragment, resolved with this fragment's viewModelStore.
 */
object ProfileFragmentBinder : (LoginFragment) -> Unit {
    override fun invoke(fragment: LoginFragment) {
        fragment.setViewModel(e40.a_2.b(
            LoginPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
