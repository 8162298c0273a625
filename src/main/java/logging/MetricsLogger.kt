package logging

/** A metrics service that events and session attributes are reported to (NewRelicMetricsLogger). */
interface MetricsLogger {
    fun name(): String

    fun addAttribute(attrName: String, attrValue: String)

    fun recordEvent(eventName: String, attrs: Map<String, String>)
}
