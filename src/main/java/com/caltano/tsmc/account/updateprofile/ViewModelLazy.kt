/*
 * Produces an UpdateProfileViewModel on demand through Koin's resolveViewModel, using the store of
 * the owner that ownerProducer returns and the fragment's Koin scope.
 */
package com.caltano.tsmc.account.updateprofile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the update profile view model through Koin.
 */
class ViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Lambda<ViewModel>(0), () -> ViewModel {
    /**
     * Creation extras come from extrasProducer when one is given, and otherwise from the
     * fragment's defaults; both producers are called on each invoke, so the owner and extras are
     * read at call time.
     */
    override fun invoke(): ViewModel {
        return resolveViewModel(
            UpdateProfileViewModel::class,
            ownerProducer().viewModelStore,
            null,
            (extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras),
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
