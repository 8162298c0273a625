/*
 * Sets an EmailRegisterFragment's vm to a GuardedEmailPresenter; App registers this binder for
 * EmailRegisterFragment.
 */
package com.caltano.tsmc

import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelStoreOwner
import identity.register.EmailRegisterFragment
import identity.register.GuardedEmailPresenter

object ServiceFragmentBinder : (EmailRegisterFragment) -> Unit {
    override fun invoke(fragment: EmailRegisterFragment) {
        // Resolved through the fragment's ViewModelStore, default creation extras and Koin scope.
        fragment.vm = resolveViewModel(
            GuardedEmailPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
