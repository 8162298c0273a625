package identity.data

import analytics.AnalyticsClient

/**
 * Extension getters keep these event names under AnalyticsClient without changing that class.
 */
public val AnalyticsClient.EVENT_LOGIN_ATTEMPT: String
    get() = "signin_attempt"

public val AnalyticsClient.EVENT_LOGIN_FAILED: String
    get() = "signin_failed"

public val AnalyticsClient.EVENT_LOGIN_SUCCEEDED: String
    get() = "signin_succeeded"
