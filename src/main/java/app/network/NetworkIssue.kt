package app.network

/**
 * True when [error], or an exception that caused it, is a network failure that a retry may cure.
 */
fun isNetworkIssue(error: Throwable): Boolean =
    generateSequence(error) { it.cause.takeIf { cause -> cause !== it } }
        .any { it.isRetryableNetworkException }
