/*
 * Reports authentication failures to analytics, but only for finished SyncEvents that name a
 * failure event. report hands off to logFailure, which asks extractErrorCode for a reason and
 * falls back to the HTTP status or the exception message. It then adds the message, merges
 * attributes supplied by the caller, tags the source and tracks the event.
 */
package app.identity3

import app.data.ErrorCodeExtractor
import app.data.SyncEvent
import app.data.getTyped
import app.data.getString
import app.uri.getAttributeOr
import auth.InvalidCredentialsException
import retrofit2.HttpException
import analytics.AnalyticsClient

object AuthErrorLogger {
    fun report(event: SyncEvent, e: Throwable) {
        logFailure(event, e)
    }
}

fun SyncEvent.getPasswordVerificationWorkflow(): Int? {
    return getTyped<Int>("com.caltano.tsmc.data.identity.EXTRA_PASSWORD_VERIFICATION_WORKFLOW")
}

private fun extractErrorCode(event: SyncEvent, e: Throwable): String?
{
    // Invalid credentials map to a fixed code. Other errors go through the event's extractor, or a
    // composed default, and null means no code was found.
    return when (e) {
        is InvalidCredentialsException -> "invalidCredentials"
        else -> event.getAttributeOr<ErrorCodeExtractor>(
            "extra_http_error_code_extractor", ErrorCodeExtractor.compose()
        )
            .extractCode(e)?.toString()
    }
}

private fun logFailure(event: SyncEvent, e: Throwable)
{
    if (!event.isFinished) {
        return
    }

    val eventName = event.getString("extra_analytic_failure") ?: return

    val attrs = mutableMapOf<String, String>()
    val reason = extractErrorCode(event, e)
    if (reason != null) {
        attrs["failure_reason"] = reason
    }

    // Without an extracted code, fall back to the HTTP status or the exception message
    if (attrs["failure_reason"] == null) {
        if (e is HttpException) {
            attrs["failure_reason"] = e.code().toString()
        } else {
            attrs["failure_reason"] = e.message ?: "unknown"
        }
    }

    if (attrs["FailureMessage"] == null) {
        attrs["FailureMessage"] = e.message ?: ""
    }

    // Caller attributes are merged after the defaults, so they can replace failure_reason or
    // FailureMessage; source is set afterwards and always wins.
    event.getTyped<Map<String, String>>("extra_analytic_attributes")?.let {
        attrs.putAll(it)
    }

    attrs["source"] = "tsmc"
    AnalyticsClient.trackEvent(eventName, attrs)
}
