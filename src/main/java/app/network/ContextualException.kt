package app.network

/**
 * Exception carrying the user id and base URL in whose context a request failed.
 */
internal open class ContextualException(
    @Suppress("unused")
    private val isUserKnown: Boolean,
    val contextualUserId: String,
    val contextualBaseUrl: String,
    cause: Throwable?,
) : Exception(cause) {
    /**
     * True only when a cause was passed to the constructor.
     */
    val hasCause: Boolean
        get() = cause != null
}
