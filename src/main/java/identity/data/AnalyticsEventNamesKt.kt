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

/** Names of the credential sync's own analytics: attempt, success and failure of a sign-in. */
public fun AnalyticsClient.syncCredentialsAttempt(): String = "sync_credentials_attempt"

public fun AnalyticsClient.syncCredentialsSuccess(): String = "sync_credentials_success"

public fun AnalyticsClient.syncCredentialsFailure(): String = "sync_credentials_failure"
