package com.caltano.platform.framework.scan.data.android

import android.content.Context
import androidx.annotation.Keep
import app.context2.appContext
import androidx.startup.Initializer as ContextInitializer

@Keep
class ScanContextInitializer : ContextInitializer<Context> {
    override fun create(context: Context): Context {
        // Only the application context is stored, never the passed context, so no activity is
        // held.
        appContext = context.applicationContext

        return context.applicationContext
    }

    override fun dependencies(): List<Class<out ContextInitializer<*>>> {
        return emptyList()
    }
}
