package app.prefs3

import android.content.Context

/**
 * Application context used to open the shared preferences files; must be set before any store is used.
 */
lateinit var appContext: Context

/**
 * The receiver is ignored and the single shared factory is always returned.
 */
fun yc.b_2.a_2.toSettingsFactory(): yc.b_2.b_3 = SharedPreferencesSettingsFactory
