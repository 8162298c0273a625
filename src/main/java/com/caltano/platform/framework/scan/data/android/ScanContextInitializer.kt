package com.caltano.platform.framework.scan.data.android

import android.content.Context
import androidx.annotation.Keep
import app.context2.AppContextHolder
import startup.ContextInitializer

@Keep
class ScanContextInitializer : ContextInitializer<Context> {
    override fun create(context: Context): Context {
        // Only the application context is stored, never the passed context, so no activity is
        // held.
        AppContextHolder.setAppContext(context.applicationContext)

        return context.applicationContext
    }

    override fun dependencies(): List<Class<out ContextInitializer<*>>> {
        return emptyList()
    }
}
