/*
 * Implements MetricsLogger on a TelemetryEventSink and keeps its own map of session attributes in
 * step with the sink's. recordEvent filters the caller's attributes, adds elapsed-session and
 * client timestamps taken from ServerOffset, and lets a reserved key choose the event type.
 */
package com.caltano.platform.framework.ads.data

import app.ads.TelemetryEventSink
import logging.MetricsLogger
import offset.ServerOffset

class NewRelicMetricsLogger : MetricsLogger {
    private lateinit var agent: TelemetryEventSink

    private var sessionStartMs: Long = 0
    private var attributes: HashMap<String, String> = HashMap()

    private fun buildAttributes(attributes: Map<String, String>): Map<String, String> {
        // Elapsed time is this timestamp minus sessionStartMs; for example, 5000 minus 2000 gives
        // "3000". Both added keys override caller keys of the same name.
        val clientTimestamp = ServerOffset.instance.current().timeMillis()
        return attributes + mapOf(
            "SessionElapsedTimeMS" to (clientTimestamp - sessionStartMs).toString(),
            "ClientTimestamp" to clientTimestamp.toString(),
        )
    }

    override fun addAttribute(attrName: String, attrValue: String) {
        // Attributes with an empty name are ignored.
        if (attrName.isEmpty()) {
            return
        }

        // An empty value clears the attribute
        if (attrValue.isEmpty()) {
            removeAttribute(attrName)
            return
        }

        attributes[attrName] = attrValue
        agent.setAttribute(attrName, attrValue)
    }

    override fun recordEvent(eventName: String, attrs: Map<String, String>) {
        // Entries with an empty key or value are dropped here. An empty override value therefore
        // falls back to the default type.
        val customEventAttributes = attrs.filter { it.key.isNotEmpty() && it.value.isNotEmpty() }
        val attributes = buildAttributes(customEventAttributes).toMutableMap()
        // The override key is removed so it is not sent as an attribute. Without it, the type is
        // ClientAnalytic.
        val eventType = attributes.remove(EVENT_TYPE_OVERRIDE_KEY) ?: "ClientAnalytic"
        agent.recordEvent(eventType, eventName, attributes)
    }

    fun removeAttribute(attrName: String) {
        attributes.remove(attrName)
        agent.removeAttribute(attrName)
    }

    override fun name(): String = "newrelic"

    companion object {
        private const val EVENT_TYPE_OVERRIDE_KEY: String = "__event_type_override"
    }
}
