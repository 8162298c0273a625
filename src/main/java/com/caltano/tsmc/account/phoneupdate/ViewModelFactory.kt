/*
 * A zero-argument function that resolves a PhoneUpdateViewModel through Koin. It uses the view
 * model store of the supplied owner, the given creation extras or the fragment's defaults, and the
 * fragment's Koin scope.
 */
package com.caltano.tsmc.account.phoneupdate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import account.phoneupdate.PhoneUpdateViewModel

class ViewModelFactory(
    private val fragment: Fragment,
    private val holder: Qualifier?,
    private val owner: Function0<ViewModelStoreOwner>,
    private val extras: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?
) : Lambda<ViewModel>(0),
    Function0<ViewModel> {

    override fun invoke(): ViewModel {
        val of = owner().viewModelStore
        // When no extras provider is given, the fragment's default creation extras are used
        // instead.
        val creationExtras = extras?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        // The qualifier and parameters are forwarded unchanged from the constructor.
        return resolveViewModel(PhoneUpdateViewModel::class, of, null, creationExtras, holder, scope, parameters)
    }
}
