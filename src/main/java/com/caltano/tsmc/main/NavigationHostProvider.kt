/*
 * Function object whose every call looks up NavigationHost in the Koin scope of the given
 * component, using the optional qualifier and parameters.
 */
package com.caltano.tsmc.main

import android.content.ComponentCallbacks
import app.navigation.NavigationHost
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NavigationHostProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> NavigationHost {
    override fun invoke(): NavigationHost =
        callbacks.getKoinScope().get(NavigationHost::class, qualifier, parameters)
}
