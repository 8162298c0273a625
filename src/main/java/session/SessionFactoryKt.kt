package session

import analytics.AnalyticsClient
import defaults.defaultDispatcher
import defaults.defaultFactory
import config2.EnvironmentData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import settings.Settings2

/**
 * By default, every user id change records the raw id as user_AuthenticatedId, while anonymous and
 * unknown record an empty user id.
 */
public fun createSession(
    coroutineDispatcher: CoroutineDispatcher = defaultDispatcher(),
    defaultEnv: EnvironmentData,
    envMap: Map<String, EnvironmentData>,
    defaultPersistenceName: String = "swiftly_session",
    settingsFactory: Settings2.SettingsFactory = Settings2.defaultFactory(),
    singleThreadedCoroutineContext: CoroutineContext = sharedContext,
    onUserIdChange: (userId: String) -> Unit = {
        AnalyticsClient.setAttribute("user_AuthenticatedId", it)
        AnalyticsClient.setUserId(if (it == "anonymous" || it == "unknown") "" else it)
    }
): SessionManager {
    // Arguments pass through positionally, in declaration order.
    return SessionEnvDataSourceImpl(
        coroutineDispatcher,
        defaultEnv,
        envMap,
        defaultPersistenceName,
        settingsFactory,
        singleThreadedCoroutineContext,
        onUserIdChange
    )
}
