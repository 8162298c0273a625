/*
 * Accepts analytics events and keeps only ad-received, impression and click events. Each kept
 * event is stored as a pending telemetry row, and then an upload is scheduled. Defaults from
 * setDefaultAttribute are merged under each event's own attributes. The user, tenant and install
 * ids are moved out of that map into their own columns, and the rest is saved as attributes.
 * Saving runs on the caller's thread, while enqueueing runs on the injected dispatcher.
 */
package com.caltano.platform.framework.ads.data

import analytics.AnalyticsEventLogger
import analytics.Logger
import analytics.AnalyticsClient
import app.ads.impressionInstanceIdKey
import kotlinx.datetime.Clock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import session.installIdKey
import session.userIdKey
import session.tenantIdKey

class SwiftlyAnalyticsEventLogger(
    coroutineDispatcher: CoroutineDispatcher,
    private val getDefaultTenantId: () -> String?
) : AnalyticsEventLogger {

    /**
     * SupervisorJob stops one failed enqueue from cancelling the scope, so later events can still
     * schedule work.
     */
    private val coroutineScope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    override val loggerName: String
        get() = "swiftly_analytics"

    private val telemetryDao = TelemetryDao.telemetryDao()

    /**
     * Starts with an empty user id, so events logged before a user is known are saved with userId
     * "".
     */
    private val defaultAttributes = hashMapOf<String, String>(
        AnalyticsClient.userIdKey() to ""
    )

    override fun setDefaultAttribute(attrName: String, attrValue: String) {
        defaultAttributes[attrName] = attrValue
    }

    private fun addAndSchedule(eventName: String, attributes: Map<String, String>) {
        if (!eventName.isSupportedEvent()) {
            return
        }
        val impressionId = attributes[AnalyticsClient.impressionInstanceIdKey]
        // Supported events without an impression instance id throw instead of being dropped.
        check(impressionId != null) {
            "SwiftlyAnalyticsEventLogger must only log analytics with attr: '${AnalyticsClient.impressionInstanceIdKey}'"
        }

        // Caller attributes override defaults: with default userId "u1" and event userId "u2",
        // "u2" is stored.
        val finalAttrs = defaultAttributes.toMutableMap().apply {
            putAll(attributes)
        }

        val userId = finalAttrs.remove(AnalyticsClient.userIdKey()) ?: ""
        // Tenant id falls back to getDefaultTenantId, but install id has no fallback. Either
        // missing value throws before anything is saved.
        val tenantId = finalAttrs.remove(AnalyticsClient.tenantIdKey()) ?: getDefaultTenantId()
            ?: error("${AnalyticsClient.tenantIdKey()} attr must be set")
        val installId = finalAttrs.remove(AnalyticsClient.installIdKey())
            ?: error("${AnalyticsClient.installIdKey()} attr must be set")

        telemetryDao.saveTelemetry(
            impressionId = impressionId,
            priority = Clock.System.now(),
            tenantId = tenantId,
            installId = installId,
            userId = userId,
            eventName = eventName,
            attributes = finalAttrs
        )

        Logger.log("Scheduling after $eventName {$attributes}")

        // Every stored event enqueues work, and the unique work name keeps these calls on one
        // chain.
        coroutineScope.launch {
            enqueueWork(this@SwiftlyAnalyticsEventLogger)
        }
    }

    private fun String.isSupportedEvent() = when (this) {
        "ads_received",
        "impression",
        "click" -> true

        else -> false
    }

    override fun logEvent(eventName: String, attributes: Map<String, String>) {
        Logger.log("Attempting $eventName {$attributes}")

        // The ad client logs a click as "ad_action" (AnalyticsClient.EVENT_AD_ACTION); it is stored and uploaded as "click".
        addAndSchedule(if (eventName == "ad_action") "click" else eventName, attributes)
    }

    companion object
}
