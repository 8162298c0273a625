package app.ads

/**
 * A generic way of registering telemetry data into an event sink.
 */
interface TelemetryEventSink {
    /**
     * Records an event.
     * @param category The category of the event.
     * @param name The name of the event.
     * @param attributes A map of attributes associated with the event.
     */
    fun recordEvent(category: String, name: String, attributes: Map<String, String>)

    /**
     * Records a metric.
     * @param name The name of the metric.
     * @param value The value of the metric.
     */
    fun recordMetric(name: String, value: Double)

    /**
     * Sets an attribute.
     * @param key The key of the attribute.
     * @param value The value of the attribute.
     */
    fun setAttribute(key: String, value: String)

    /**
     * Removes an attribute.
     * @param key The key of the attribute to remove.
     */
    fun removeAttribute(key: String)
}
