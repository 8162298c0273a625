/*
 * Creates a SessionManager by handing its arguments to SessionEnvDataSourceImpl. The defaults are
 * a dispatcher from createDispatcher, the persistence name "swiftly_session",
 * AndroidSettingsFactory and sharedContext.
 */
package session

import analytics.AnalyticsClient
import app.prefs3.createDispatcher
import com.caltano.framework.data.cache.AndroidSettingsFactory
import com.russhwolf.settings.Settings
import config2.EnvironmentData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The default onUserIdChange records the raw id under "user_AuthenticatedId". It then sets the
 * user id attribute, sending an empty string for "anonymous" or "unknown".
 */
public fun createSession(
    coroutineDispatcher: CoroutineDispatcher = createDispatcher(),
    defaultEnv: EnvironmentData,
    envMap: Map<String, EnvironmentData>,
    defaultPersistenceName: String = "swiftly_session",
    settingsFactory: Settings.Factory = AndroidSettingsFactory,
    singleThreadedCoroutineContext: CoroutineContext = sharedContext,
    onUserIdChange: (userId: String) -> Unit = {
        AnalyticsClient.setAttribute("user_AuthenticatedId", it)
        AnalyticsClient.setUserId(if (it == "anonymous" || it == "unknown") "" else it)
    }
): SessionManager {
    // toMutableMap passes a new mutable copy, so the caller's envMap is not the map the manager
    // holds.
    return SessionEnvDataSourceImpl(
        coroutineDispatcher,
        defaultEnv,
        envMap.toMutableMap(),
        defaultPersistenceName,
        settingsFactory,
        singleThreadedCoroutineContext,
        onUserIdChange
    )
}
