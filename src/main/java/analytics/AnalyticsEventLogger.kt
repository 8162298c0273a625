package analytics

/**
 * A destination for analytics events, registered with [AnalyticsClient].
 */
interface AnalyticsEventLogger {
    val loggerName: String

    fun setDefaultAttribute(attrName: String, attrValue: String)

    fun logEvent(eventName: String, attributes: Map<String, String>)
}
