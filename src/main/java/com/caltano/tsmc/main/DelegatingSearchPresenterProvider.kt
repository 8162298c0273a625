/*
 * Function object that resolves DelegatingSearchPresenter through Koin, keeping it in the
 * activity's ViewModelStore and building it in the activity's Koin scope.
 */
package com.caltano.tsmc.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DelegatingSearchPresenterProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    /**
     * When extrasProvider is absent or returns null, the activity's default creation extras are
     * used; with no explicit key, Koin derives the store key itself.
     */
    override fun invoke(): ViewModel =
        resolveViewModel(
            vmClass = DelegatingSearchPresenter::class,
            viewModelStore = activity.viewModelStore,
            key = null,
            extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters,
        )
}
