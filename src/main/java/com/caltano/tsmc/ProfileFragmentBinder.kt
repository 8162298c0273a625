/*
 * Sets a LoginFragment's vm to a LoginPresenter; App registers this binder for LoginFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import identity.register.LoginFragment
import identity.register.LoginPresenter

object ProfileFragmentBinder : (LoginFragment) -> Unit {
    override fun invoke(fragment: LoginFragment) {
        // The presenter lives in the fragment's ViewModelStore and is built with the fragment's
        // default creation extras and Koin scope.
        fragment.vm = resolveViewModel(
            LoginPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
