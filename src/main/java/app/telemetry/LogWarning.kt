/*
 * Forwards warnings to Logger.warn; attributes stay empty unless given.
 */
package app.telemetry

import logging.Logger

fun logWarning(message: String, attributes: Map<String, String?> = emptyMap()) = Logger.warn(message, attributes)
