package logging

/**
 * A destination for developer metrics (messages, errors, timings), registered with [Logger].
 */
interface DevMetricsLogger {
    fun name(): String

    fun sendDevEvent(msg: String, attrs: Map<String, String>)

    fun recordTiming(operationName: String, durationMs: Long)

    fun sendEvent(msg: String, attrs: Map<String, String>)
}
