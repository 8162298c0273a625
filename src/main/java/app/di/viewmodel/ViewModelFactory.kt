/*
 * Creates view models by resolving them from a Koin scope: each create call bundles the optional
 * parameter supplier with the creation extras, then asks the scope for the configured class and
 * qualifier.
 */
package app.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.viewmodel.factory.AndroidParametersHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * Resolves view models from the given [Scope], handing the [CreationExtras] over together with the parameters.
 */
internal class ViewModelFactory(
    private val kClass: KClass<out ViewModel>,
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val androidParams = AndroidParametersHolder(params, extras)
        // Resolves kClass rather than modelClass, and the lambda hands back the same holder on
        // every call.
        return scope.get(kClass, qualifier) { androidParams }
    }
}
