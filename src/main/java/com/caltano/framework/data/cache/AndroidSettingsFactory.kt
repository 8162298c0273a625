/*
 * Lets the androidx.startup initializer capture the application context, and later creates
 * SharedPreferences-backed Settings from it. create(context) must run before create(name), which
 * otherwise throws.
 */
package com.caltano.framework.data.cache

import android.content.Context

import androidx.startup.Initializer

import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

object AndroidSettingsFactory: Settings.Factory, Initializer<Context> {

  @Volatile
  private var appContext: Context? = null

  override
  fun create(name: String?): Settings {
    // Reads the volatile field once, so a concurrent initializer write is seen whole or not at
    // all.
    val context = appContext ?: throw IllegalStateException("Must instantiate appContext first")
    // A null or blank name falls back to the package's default preferences file, for example
    // "com.example_preferences".
    val storeName = name?.takeIf { !it.isNullOrBlank() } ?: "${context.packageName}_preferences"
    return context.getSharedPreferences(storeName, Context.MODE_PRIVATE)
        .let { SharedPreferencesSettings(it) }
  }

  /**
   * Stores the application context rather than the given one, so no Activity is held by this
   * singleton.
   */
  override fun create(context: Context) = context.applicationContext
      .also { appContext = it }

  override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
