package app.logging

/**
 * Reports a named diagnostic event with its attributes to the registered dev-metrics loggers.
 */
fun logEvent(event: String, attributes: Map<String, String> = emptyMap()) = Logger.log(event, attributes)
