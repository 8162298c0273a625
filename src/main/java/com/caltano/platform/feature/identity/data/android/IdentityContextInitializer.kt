/*
 * Initializes ServiceLocator with the application context at androidx.startup time and returns
 * that same context as the initializer's result.
 */
package com.caltano.platform.feature.identity.data.android

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import locator.ServiceLocator

@Keep
class IdentityContextInitializer: Initializer<Context> {
  override fun create(context: Context): Context {
    ServiceLocator.init(context.applicationContext)
    return context.applicationContext
  }

  /**
   * With no dependencies, it does not wait for any other initializer.
   */
  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
