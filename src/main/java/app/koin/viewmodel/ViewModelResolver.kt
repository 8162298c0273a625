package app.koin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.viewmodel.ViewModelFactory
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * Resolve a view model
 */
fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: (() -> ParametersHolder)? = null
): T {
    val javaClass = vmClass.java
    val factory = ViewModelFactory(vmClass, scope, qualifier, parameters)
    val provider = ViewModelProvider(viewModelStore, factory, extras)
    // A qualifier's value prefixes the store key (the key, else the class name), so qualified and unqualified
    // instances of one class, and classes sharing one qualifier, stay apart. With neither, the provider falls back
    // to its default class-based key.
    return if (qualifier != null) {
        provider[qualifier.value + "_" + (key ?: javaClass.canonicalName), javaClass]
    } else {
        key?.let { provider[it, javaClass] } ?: provider[javaClass]
    }
}
