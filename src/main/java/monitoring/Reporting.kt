package monitoring

import logging.Logger

/**
 * Reports a caught failure, with its context, to the app's loggers.
 */
fun reportError(throwable: Throwable, extras: Map<String, String?> = emptyMap()) = Logger.error(throwable, extras)

/**
 * Reports a problem that did not fail the operation.
 */
fun reportWarning(message: String, extras: Map<String, String?> = emptyMap()) = Logger.warn(message, extras)
