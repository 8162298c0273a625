package telemetry

/**
 * Tagged logging: the message goes to the app's logger with its tags as an attribute.
 */
object Logger {
    fun log(msg: String, tags: Array<String> = emptyArray()) =
        logging.Logger.log(msg, mapOf("tags" to tags.joinToString(",")))
}
