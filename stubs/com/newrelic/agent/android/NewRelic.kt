// Stand-in for the New Relic Android agent (com.newrelic.agent.android is not served by the registry here):
// nothing is sent; the agent records the custom events and metrics it is handed.
package com.newrelic.agent.android

object NewRelic {
    val customEvents = mutableListOf<Pair<String, Map<String, Any>>>()
    val metrics = mutableListOf<Pair<String, Double>>()

    @JvmStatic
    fun recordCustomEvent(eventType: String, attributes: Map<String, Any>): Boolean {
        synchronized(customEvents) { customEvents += eventType to attributes }
        return true
    }

    @JvmStatic
    fun recordMetric(name: String, category: String, value: Double) {
        synchronized(metrics) { metrics += "$category/$name" to value }
    }
}
