package session

import analytics.AnalyticsClient
import java.util.UUID

/**
 * Updates the attribute value recorded with events with an InstallId key
 * @receiver AnalyticsClient
 * @param installId String
 */
public fun AnalyticsClient.setInstallId(installId: String) {
    setAttribute(installIdKey(), installId)
}

/**
 * Updates the attribute value recorded with events with a ScreenMode key to be "dark"
 * or "light" depending on whether [isDark] is true or false
 * @receiver AnalyticsClient
 * @param isDark Boolean
 */
public fun AnalyticsClient.setScreenMode(isDark: Boolean) {
    setAttribute(screenModeKey(), if (isDark) darkMode() else lightMode())
}

/**
 * Updates the attribute value recorded with events with a SessionContextId key to the provided sessionContextId
 * @receiver AnalyticsClient
 * @param sessionContextId String
 */
public fun AnalyticsClient.setSessionContextId(
    sessionContextId: String = UUID.randomUUID().toString()
) {
    // With no argument, every call generates a fresh random UUID, replacing the previously
    // recorded context id.
    setAttribute(sessionContextIdKey(), sessionContextId)
}

/**
 * Updates the attribute value recorded with events with a TenantId key to the provided [tenantId]
 * @receiver AnalyticsClient
 * @param tenantId String
 */
public fun AnalyticsClient.setTenantId(tenantId: String) {
    setAttribute(tenantIdKey(), tenantId)
}

/**
 * Updates the attribute value recorded with events with the user id key to the provided [userId]
 * @receiver AnalyticsClient
 * @param userId String
 */
public fun AnalyticsClient.setUserId(userId: String) {
    setAttribute(userIdKey(), userId)
}

/**
 * These strings are the attribute names recorded with events; renaming one stores later values
 * under a different attribute.
 */
public fun AnalyticsClient.appVersionKey() = "AppVersion"

public fun AnalyticsClient.installIdKey() = "InstallId"

public fun AnalyticsClient.previousAppVersionKey() = "PreviousAppVersion"

public fun AnalyticsClient.screenModeKey() = "ScreenMode"

public fun AnalyticsClient.screenNameKey() = "ScreenName"

public fun AnalyticsClient.sessionContextIdKey() = "SessionContextId"

// Attribute key under which the user id is recorded
public fun AnalyticsClient.userIdKey() = "SwiftlyUserId"

public fun AnalyticsClient.tenantIdKey() = "TenantId"


/**
 * The only two values setScreenMode records under the ScreenMode key.
 */
public fun AnalyticsClient.lightMode() = "light"

public fun AnalyticsClient.darkMode() = "dark"

/**
 * Event names passed to trackEvent by the track functions below.
 */
public fun AnalyticsClient.appUpdateEvent() = "app_update"

public fun AnalyticsClient.firstOpenEvent() = "first_open"

public fun AnalyticsClient.sessionStartEvent() = "session_start"

/**
 * Logs an app_update event with a PreviousAppVersion attribute of [previousVersion]
 *
 * @receiver AnalyticsClient
 * @param previousVersion String
 */
public fun AnalyticsClient.trackAppUpdate(previousVersion: String) {
    // Sent as an event attribute rather than through setAttribute, unlike the setters above.
    trackEvent(appUpdateEvent(), mapOf(previousAppVersionKey() to previousVersion))
}

/**
 * Logs a first_open event with no attributes
 *
 * @receiver AnalyticsClient
 */
public fun AnalyticsClient.trackFirstOpen() {
    trackEvent(firstOpenEvent())
}

/**
 * Logs a session_start event with no attributes
 *
 * @receiver AnalyticsClient
 */
public fun AnalyticsClient.trackSessionStart() {
    trackEvent(sessionStartEvent())
}

/** Starts the analytics session of this process: its events carry a new session context id. */
public fun AnalyticsClient.initializeLogging() {
    setSessionContextId()
}
