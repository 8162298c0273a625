package com.caltano.framework.ads.data

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import ads.telemetry.AppContextHolder

/**
 * Stores the application context for use by the ads telemetry code.
 */
@Keep
internal class AndroidAdsContextInitializer: Initializer<Context> {
    override fun create(context: Context): Context {
        // Keeps the application context rather than the one passed in, so the stored reference
        // cannot hold a shorter-lived context.
        return context.applicationContext.also { AppContextHolder.setAppContext(it) }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
