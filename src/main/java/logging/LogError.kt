package logging

/** Reports [throwable] with its context [attributes] to every registered logger. */
fun logError(throwable: Throwable, attributes: Map<String, String?> = emptyMap()) =
    Logger.logError(throwable, attributes)
