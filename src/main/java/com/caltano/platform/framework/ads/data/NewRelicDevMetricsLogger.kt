/*
 * Implements DevMetricsLogger by forwarding dev events, regular events and timing metrics to a
 * TelemetryEventSink. Both event methods build their attributes the same way and differ only in
 * which event type they record under.
 */
package com.caltano.platform.framework.ads.data

import app.ads.TelemetryEventSink
import logging.DevMetricsLogger
import metrics.metricNameOf

class NewRelicDevMetricsLogger : DevMetricsLogger {
    private lateinit var agent: TelemetryEventSink

    private lateinit var eventType: String
    private lateinit var devEventType: String

    /**
     * The "msg" entry overrides any caller attribute of that key, because the right-hand map wins
     * in +. Empty values are then dropped: for example, attrs {a="", b="1"} with msg "" yields
     * {b="1"}.
     */
    private fun buildAttributes(msg: String, attrs: Map<String, String>): Map<String, String> =
        (attrs + mapOf("msg" to msg)).filterNot { it.value.isEmpty() }

    override fun name(): String = "newrelic"

    override fun sendDevEvent(msg: String, attrs: Map<String, String>) {
        agent.recordEvent(devEventType, "", buildAttributes(msg, attrs))
    }

    override fun recordTiming(operationName: String, durationMs: Long) {
        // The operation name is turned into a metric name by metricNameOf, and the duration is
        // sent as a Double.
        agent.recordMetric(metricNameOf(operationName), durationMs.toDouble())
    }

    override fun sendEvent(msg: String, attrs: Map<String, String>) {
        agent.recordEvent(eventType, "", buildAttributes(msg, attrs))
    }
}
