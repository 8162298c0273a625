/*
 * An androidx.startup initializer that stores the application context in AppContextHolder and
 * returns that same context.
 */
package com.caltano.platform.feature.offers.data

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import app.context.AppContextHolder

@Keep
class SwiftlyContextInitializer : Initializer<Context> {

    override fun create(context: Context): Context {
        AppContextHolder.setAppContext(context.applicationContext)
        return context.applicationContext
    }

    /**
     * With no dependencies, startup does not wait on any other initializer before running this
     * one.
     */
    override fun dependencies() = emptyList<Class<Initializer<*>>>()
}
