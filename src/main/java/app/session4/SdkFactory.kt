/*
 * Creates the app data source. It loads environments from resources, with the default env id taken
 * from a string resource and empty extra maps unless given, then passes the default env, a mutable
 * copy of the env map, two preference names and the user id callback to SessionInfoDataSource.
 */
package app.session4

import android.content.Context
import app.core2.AppDataSource
import sysnify.com.luckyrelationshop.R

fun AppDataSource.Companion.create(
        context: Context,
        defaultEnvId:String = context.getString(R.string.swiftly_framework_default_env_id),
        additionalEnvResourceArrayExtras: Map<String, Int> = mapOf(),
        additionalEnvStringArrayExtras: Map<String, Int> = mapOf(),
        additionalEnvIntegerArrayExtras: Map<String, Int> = mapOf(),
        overridePrefsName: String = "PrestoQOverride",
        defaultPrefsName: String = "PrestoQPref",
        onUserIdChange: (String) -> Unit = UserIdChangeListener
): AppDataSource {
    // loadEnvironments throws IllegalStateException on mismatched arrays or an unknown default id,
    // so creation fails before any data source exists.
    val (defaultEnv, envsById) = context.loadEnvironments(defaultEnvId,
            additionalResourceArrayExtras = additionalEnvResourceArrayExtras,
            additionalStringArrayExtras = additionalEnvStringArrayExtras,
            additionalIntegerArrayExtras = additionalEnvIntegerArrayExtras)

    return SessionInfoDataSource(
            context = context,
            overridePrefsName = overridePrefsName,
            defaultPrefsName = defaultPrefsName,
            defaultEnv = defaultEnv,
            envMap = envsById.toMutableMap(),
            onUserIdChange = onUserIdChange)
}
