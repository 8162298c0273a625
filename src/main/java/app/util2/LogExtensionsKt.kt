/*
 * Adds a "context" attribute to each record logged through these helpers.
 */
package app.util2

import logging.Logger

/**
 * Can be used like:
 ```kotlin
 val ex = IllegalStateException("This is a bad exception :)")
 throw ex.recordThrowable("my-function", "inputValue" to something)
 ```
 */
fun Throwable.recordThrowable(context: String, vararg attributes: Pair<String, String?>): Throwable {
    // Context goes first here, so a caller pair keyed "context" replaces it, because mapOf keeps
    // the last duplicate key.
    Logger.error(
        throwable = this,
        attributes = mapOf(
            "context" to context,
            *attributes
        )
    )
    return this
}

fun Logger.logInfo(message: String, context: String, vararg attributes: Pair<String, String?>) {
    // Here context comes last, so it overrides any caller pair with the same key.
    info(
        message = message,
        attributes = mapOf(
            *attributes,
            "context" to context
        )
    )
}

fun Logger.logWarn(message: String, context: String, vararg attributes: Pair<String, String?>) {
    warn(
        message = message,
        attributes = mapOf(
            *attributes,
            "context" to context
        )
    )
}

/**
 * Logs the throwable with only the context attribute.
 */
fun logException(throwable: Throwable, context: String) {
    throwable.recordThrowable(context)
}
