package app.prefs3

import android.content.Context
import com.russhwolf.settings.Settings

/**
 * Application context used to open the shared preferences files; must be set before any store is used.
 */
lateinit var appContext: Context

/**
 * The receiver is ignored and the single shared factory is always returned.
 */
fun Settings.Companion.toSettingsFactory(): Settings.Factory = SharedPreferencesSettingsFactory
