/*
 * An androidx.startup initializer that assigns the application context to the imported appContext
 * property and returns it, so later readers of appContext get the app-wide context.
 */
package com.caltano.platform.framework.ads.data

import app.ads.appContext
import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer

@Keep
class AndroidAdsContextInitializer : Initializer<Context> {
    override fun create(context: Context): Context {
        val app = context.applicationContext
        appContext = app
        return app
    }

    override fun dependencies(): List<Class<out Initializer<*>?>?> = emptyList()
}
