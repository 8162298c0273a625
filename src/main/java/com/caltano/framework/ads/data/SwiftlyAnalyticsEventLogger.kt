/*
 * Turns supported analytics events into stored telemetry records and schedules their upload. log
 * ignores all events except ad actions and impressions, and lays each event's attrs over the
 * attributes kept by setAttribute. It then takes out the tenant, user and install ids, writes the
 * rest to the telemetry store under a new id, and calls enqueuePendingTelemetry.
 */
package com.caltano.framework.ads.data

import ads.telemetry.TelemetryStore
import ads.telemetry.enqueuePendingTelemetry
import ads.telemetry.getStoredTenantId
import ads.telemetry.getTelemetryStore
import ads.telemetry.impressionEventKey
import ads.telemetry.impressionInstanceIdKey
import analytics.AnalyticsEventLogger
import analytics.AnalyticsKeys
import ids.Id

/**
 * The [AnalyticsEventLogger] class which stores supported ad analytics events for
 * later upload.
 */
class SwiftlyAnalyticsEventLogger: AnalyticsEventLogger {
    /**
     * The empty companion lets the class be passed as a value, as in
     * getPeriodicWorkerTag(SwiftlyAnalyticsEventLogger).
     */
    companion object

    override val loggerName: String get() = "swiftly_analytics"

    private val attributes = hashMapOf<String, String>()

    override fun setAttribute(attrName: String, attrValue: String) {
        attributes[attrName] = attrValue
    }

    override fun log(
        /** The event name. */
        eventName: String,
        /** The event attributes. */
        attrs: Map<String, String>
    ) {
        if (!isSupportedEvent(eventName)) {
            return
        }
        require(attrs.containsKey(AnalyticsKeys.impressionInstanceIdKey)) {
            "SwiftlyAnalyticsEventLogger must only log analytics with attr: '${AnalyticsKeys.impressionInstanceIdKey}'"
        }
        // Event attrs win over set attributes with the same key, and the copy keeps the removals
        // below out of the shared map.
        val mutableAttrs = attributes.toMutableMap().apply {
            putAll(attrs)
        }
        val tenantKey = "TenantId"
        // TenantId falls back to the stored tenant id, and a missing SwiftlyUserId or InstallId
        // throws IllegalStateException. For example, ad_action with TenantId t, SwiftlyUserId u,
        // InstallId i and the instance id is stored as click with only the instance id left in
        // attrs.
        val tenantId = mutableAttrs.remove(tenantKey) ?: checkNotNull(getStoredTenantId()) {
            "$tenantKey attr must be set"
        }
        val userKey = "SwiftlyUserId"
        val swiftlyUserId = mutableAttrs.remove(userKey) ?: error("$userKey attr must be set")
        val installKey = "InstallId"
        val installId = mutableAttrs.remove(installKey) ?: error("$installKey attr must be set")
        telemetryStore.insertTelemetry(
            id = Id.createIdValue().id,
            tenantId = tenantId,
            installId = installId,
            swiftlyUserId = swiftlyUserId,
            eventName = mapEventName(eventName),
            attrs = mutableAttrs
        )
        enqueuePendingTelemetry()
    }

    private fun isSupportedEvent(eventName: String): Boolean {
        return eventName == "ad_action" || eventName == AnalyticsKeys.impressionEventKey
    }

    private fun mapEventName(eventName: String): String {
        return when (eventName) {
            "ad_action" -> "click"
            else -> eventName
        }
    }

    val telemetryStore: TelemetryStore get() = getTelemetryStore(TelemetryStore)
}
