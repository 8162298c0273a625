package com.caltano.framework.data.cache

import android.content.Context

import androidx.startup.Initializer

import yc.b_2
import yc.c_2

object AndroidSettingsFactory: b_2.b_3, Initializer<Context> {

  @Volatile
  private var appContext: Context? = null

  override
  fun a(name: String?): b_2 {
    // Fails until create() has stored the application context.
    val context = appContext ?: throw IllegalStateException("Must instantiate appContext first")
    // Null or blank name picks the default store, e.g. package com.example.app gives
    // com.example.app_preferences.
    val storeName = name?.takeIf { !it.isNullOrBlank() } ?: "${context.packageName}_preferences"
    return context.getSharedPreferences(storeName, Context.MODE_PRIVATE)
        .let { c_2(it) }
  }

  /**
   * Keeps the application context rather than the given one, so no shorter-lived context is held.
   */
  override fun create(context: Context) = context.applicationContext
      .also { appContext = it }

  override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
