/*
 * An androidx.startup Initializer stores the application context in the shared appContext property
 * when it is created. It returns that same context and has no dependencies.
 */
package com.caltano.platform.framework.scan.data.android

import android.content.Context
import androidx.annotation.Keep
import app.context2.appContext
import androidx.startup.Initializer

@Keep
class ScanContextInitializer : Initializer<Context> {
    override fun create(context: Context): Context {
        appContext = context.applicationContext

        return context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
