/*
 * Open exception that wraps a cause and privately holds a retry flag, user id and base URL.
 */
package app.auth

open class AuthException(
    private val retryable: Boolean,
    private val contextualUserId: String,
    private val contextualBaseUrl: String,
    cause: Throwable?
) : Exception(cause)
