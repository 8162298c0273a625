package com.caltano.tsmc

import androidx.lifecycle.ViewModelStoreOwner
import identity.register.EmailRegisterFragment
import identity.register.GuardedEmailPresenter

/**
 * Injects a GuardedEmailPresenter into EmailRegisterFragment, looked up with this fragment's
 * viewModelStore.
 */
object ServiceFragmentBinder : (EmailRegisterFragment) -> Unit {
    override fun invoke(fragment: EmailRegisterFragment) {
        fragment.setViewModel(e40.a_2.b(
            GuardedEmailPresenter::class,
            (fragment as ViewModelStoreOwner).viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            z30.a_2.a(fragment),
            null
        ))
    }
}
