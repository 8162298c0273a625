/*
 * Function object whose every call looks up UrlHandler in the Koin scope of the given component,
 * using the optional qualifier and parameters.
 */
package com.caltano.tsmc.main

import android.content.ComponentCallbacks
import app.navigation.UrlHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UrlHandlerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> UrlHandler {
    override fun invoke(): UrlHandler =
        callbacks.getKoinScope().get(UrlHandler::class, qualifier, parameters)
}
