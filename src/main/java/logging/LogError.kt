package logging

import app.util.logWithContext

/** Reports [throwable] with its context [attributes] to every registered logger. */
fun logError(throwable: Throwable, attributes: Map<String, String?> = emptyMap()) =
    Logger.logError(throwable, attributes)

/** Reports [message] with its [data] to every registered logger. */
fun logError(message: String, data: Map<String, String?> = emptyMap()) = Logger.logError(message, data)

/** Reports [throwable] under [context] with its [attrs], as app.util's Throwable.logWithContext does. */
fun logWithContext(throwable: Throwable, context: String, vararg attrs: Pair<String, String>) {
    throwable.logWithContext(context, *attrs)
}
