package app.util

import app.logging.Logger

/**
 * Logs with context, and attrs may overwrite the "context" key; returns the throwable itself so
 * callers can rethrow it.
 */
fun Throwable.logWithContext(context: String, vararg attrs: Pair<String, String>): Throwable = also { throwable ->
    Logger.logError(throwable, buildMap {
        put("context", context)
        putAll(attrs)
    })
}
