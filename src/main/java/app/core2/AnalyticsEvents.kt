/*
 * Turns app lifecycle, screen, share and deep-link occurrences into named analytics events and
 * user properties on an AnalyticsClient. Each event name and parameter key comes from an extension
 * that returns a fixed string, so every sender uses the same spelling. The log functions build a
 * parameter map and hand it, with the event name, to logEvent. The set functions write single user
 * properties through setUserProperty. Screen views are dropped when they repeat the previous
 * screen name, unless forced.
 */
package app.core2

import app.analytics.AnalyticsClient
import app.data.screenIdKey
import app.data.screenNameKey
import java.util.UUID

/**
 * Parameter keys and user property names; changing one of these strings changes the name under
 * which analytics receives the value.
 */
fun AnalyticsClient.installIdKey() = "InstallId"
fun AnalyticsClient.itemTypeKey() = "ItemType"
fun AnalyticsClient.previousAppVersionKey() = "PreviousAppVersion"
fun AnalyticsClient.previousScreenClassKey() = "PreviousScreenClass"
fun AnalyticsClient.previousScreenIdKey() = "PreviousScreenId"
fun AnalyticsClient.previousScreenNameKey() = "PreviousScreenName"
fun AnalyticsClient.screenClassKey() = "ScreenClass"
fun AnalyticsClient.screenContextKey() = "ScreenContext"
fun AnalyticsClient.screenModeKey() = "ScreenMode"
fun AnalyticsClient.scrollDepthKey() = "ScrollDepth"
fun AnalyticsClient.sessionContextIdKey() = "SessionContextId"
fun AnalyticsClient.shareLinkUrlKey() = "ShareLinkUrl"
/**
 * Values written by setScreenMode for its two states.
 */
fun AnalyticsClient.uiModeLightValue() = "light"
fun AnalyticsClient.uiModeNightValue() = "dark"

fun AnalyticsClient.logAppUpdate(previousVersion: String) =
    logEvent(
        name = appUpdateEvent(),
        params = mapOf(
            previousAppVersionKey() to previousVersion,
        )
    )

fun AnalyticsClient.logFirstOpen() = logEvent(name = firstOpenEvent())

fun AnalyticsClient.logSessionStart() = logEvent(name = sessionStartEvent())

fun AnalyticsClient.logScreenView(
    previousScreenClass: String? = null,
    previousScreenId: String? = null,
    previousScreenName: String? = null,
    screenClass: String,
    screenContext: String,
    screenId: String,
    screenName: String,
    force: Boolean = false
) {
    // Skips the event when the current screen name equals the previous one, so previous "Home" and
    // current "Home" logs nothing; force = true logs it anyway, and a null previous name never
    // matches because screenName is non-null.
    if (!force && previousScreenName == screenName) return
    logEvent(
        name = screenViewEvent(),
        params = buildMap {
            // Previous-screen keys are added only when known, so a first screen view carries just
            // the four current-screen entries.
            if (previousScreenClass != null) {
                this[previousScreenClassKey()] = previousScreenClass
            }
            if (previousScreenId != null) {
                this[previousScreenIdKey()] = previousScreenId
            }
            if (previousScreenName != null) {
                this[previousScreenNameKey()] = previousScreenName
            }
            this[screenClassKey()] = screenClass
            this[screenContextKey()] = screenContext
            this[screenIdKey()] = screenId
            this[screenNameKey()] = screenName
        }
    )
}

fun AnalyticsClient.logShareAction(
    screenName: String,
    itemType: String,
    shareLinkUrl: String,
    additionalAttrs: Map<String, String>,
) {
    // The map starts as a copy of additionalAttrs and the three fixed keys are written afterwards,
    // so an extra attribute using one of those keys is replaced by the argument.
    logEvent(
        name = shareActionEvent(),
        params = additionalAttrs.toMutableMap().apply {
            this[screenNameKey()] = screenName
            this[itemTypeKey()] = itemType
            this[shareLinkUrlKey()] = shareLinkUrl
        }
    )
}

fun AnalyticsClient.setInstallId(installId: String) = setUserProperty(installIdKey(), installId)
/**
 * Each call without an argument stores a new random UUID string, so calling it again starts a new
 * session context id.
 */
fun AnalyticsClient.setSessionContextId(
    sessionContextId: String = UUID.randomUUID().toString()
) = setUserProperty(sessionContextIdKey(), sessionContextId)
/**
 * true is stored as "dark" and false as "light".
 */
fun AnalyticsClient.setScreenMode(screenMode: Boolean) = setUserProperty(
    screenModeKey(), if (screenMode) uiModeNightValue() else uiModeLightValue()
)

fun AnalyticsClient.logDeepLinkInvocation(uri: String) =
    logEvent(
        name = deepLinkInvocationEvent(),
        params = mutableMapOf(
            deepLinkUriKey() to uri
        )
    )
fun AnalyticsClient.deepLinkUriKey() = "DeepLinkURI"
/**
 * Event names passed as the name argument of logEvent by the log functions above.
 */
fun AnalyticsClient.appUpdateEvent() = "app_update"
fun AnalyticsClient.deepLinkInvocationEvent() = "deep_link_invocation"
fun AnalyticsClient.firstOpenEvent() = "first_open"
fun AnalyticsClient.screenViewEvent() = "screen_view"
fun AnalyticsClient.sessionStartEvent() = "session_start"
fun AnalyticsClient.shareActionEvent() = "share_action"

/** Light until an activity reports the screen mode it shows. */
fun AnalyticsClient.setDefaultScreenMode() = setScreenMode(false)
