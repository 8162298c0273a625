/*
 * Connects two logging back ends to the app's logger interfaces: events go to Firebase Analytics,
 * and developer events and timings go to New Relic. The Firebase logger keeps its default
 * attributes in one shared bundle. Defaults set before initialize are applied once initialize
 * runs, but events logged before then are dropped.
 */
package app.logging

import android.content.Context
import android.os.Bundle
import com.fsryan.tools.logging.android.ContextSpecificDevMetricsLogger
import com.fsryan.tools.logging.android.ContextSpecificEventLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.NewRelic

/**
 * Hands analytics events to Firebase Analytics once [initialize] gave it the application; default
 * attributes become Firebase's default event parameters.
 */
object FirebaseEventLogger : ContextSpecificEventLogger {
    /**
     * This bundle collects every default attribute; a repeated name overwrites its earlier value.
     */
    private val defaults = Bundle()
    private var analytics: FirebaseAnalytics? = null

    override val loggerName: String get() = "firebase"

    override fun initialize(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context).apply { setDefaultEventParameters(defaults) }
    }

    override fun setDefaultAttribute(attrName: String, attrValue: String) {
        defaults.putString(attrName, attrValue)
        analytics?.setDefaultEventParameters(defaults)
    }

    override fun logEvent(eventName: String, attributes: Map<String, String>) {
        // Each call copies the attributes into a fresh Bundle as strings.
        analytics?.logEvent(eventName, Bundle().apply { attributes.forEach { (k, v) -> putString(k, v) } })
    }
}

/** Hands developer events and timings to the New Relic agent as custom events and metrics. */
object NewRelicLogger : ContextSpecificDevMetricsLogger {
    override fun initialize(context: Context) = Unit

    override fun name(): String = "newrelic"

    override fun sendDevEvent(msg: String, attrs: Map<String, String>) {
        // The message joins the attributes under the key msg, replacing any attribute already
        // named msg.
        NewRelic.recordCustomEvent("DevEvent", attrs + ("msg" to msg))
    }

    override fun recordTiming(operationName: String, durationMs: Long) {
        // The timing is recorded under the Timing category, with milliseconds converted to Double.
        NewRelic.recordMetric(operationName, "Timing", durationMs.toDouble())
    }

    override fun sendEvent(msg: String, attrs: Map<String, String>) {
        NewRelic.recordCustomEvent("Event", attrs + ("msg" to msg))
    }
}
