/*
 * Models a closed set of telemetry events that all report the Telemetry category; each subclass
 * supplies a screen name, event name, tenant id and timestamp string, and the base class assembles
 * these into a property map under the keys ScreenName, TenantId and Timestamp. Subclasses needing
 * an extra key extend that map: the two store-id events copy it once at construction, while the
 * deep-link event rebuilds it on each read.
 */
package app.analytics.event

import tracking.EventCategory
import tracking.TrackingEvent

sealed class AnalyticsEvent : TrackingEvent {

    private val eventSource = EventCategory.Telemetry

    override val category: EventCategory
        get() = eventSource

    abstract val screenName: String

    abstract val timestamp: String

    abstract val tenantId: String

    /**
     * Rebuilt on every read from the abstract getters, so it reflects whatever the subclass
     * returns; the keys are fixed and no value can be null.
     */
    override val properties: Map<String, String>
        get() = mapOf(
            "ScreenName" to screenName,
            "TenantId" to tenantId,
            "Timestamp" to timestamp
        )

    companion object

    internal class CashbackEmailViewEvent(
        override val tenantId: String,
        private val timeStamp: String
    ) : AnalyticsEvent() {

        override val screenName: String
            get() = "CashbackAccount"

        override val eventName: String
            get() = "cashback_email_view"

        override val timestamp: String
            get() = timeStamp

    }

    internal class CashbackCashoutViewEvent(
        override val tenantId: String,
        private val timeStamp: String
    ) : AnalyticsEvent() {

        override val screenName: String
            get() = "CashbackCashout"

        override val eventName: String
            get() = "cashback_cashout_view"

        override val timestamp: String
            get() = timeStamp

    }

    internal class CashoutClickAttemptEvent(
        override val tenantId: String,
        private val timeStamp: String,
        private val storeId: String
    ) : AnalyticsEvent() {

        private val parameters: Map<String, String>

        init {
            // Runs after the constructor properties are assigned, so the base getters read real
            // tenant and timestamp values; for example, tenant t1 and store s9 give a fixed
            // four-entry map ending with StoreId s9.
            parameters = super.properties.toMutableMap().apply {
                put("StoreId", storeId)
            }.toMap()
        }

        override val screenName: String
            get() = "CashbackCashout"

        override val eventName: String
            get() = "cashout_click_attempt"

        override val timestamp: String
            get() = timeStamp

        override val properties: Map<String, String>
            get() = parameters

    }

    internal class CashoutClickFailEvent(
        override val tenantId: String,
        private val timeStamp: String,
        private val storeId: String
    ) : AnalyticsEvent() {

        private val parameters: Map<String, String>

        init {
            // Same copy-and-extend step as the click-attempt event; a read-only copy is stored, so
            // every later read returns this one map.
            parameters = super.properties.toMutableMap().apply {
                put("StoreId", storeId)
            }.toMap()
        }

        override val screenName: String
            get() = "CashbackCashout"

        override val eventName: String
            get() = "cashout_click_fail"

        override val timestamp: String
            get() = timeStamp

        override val properties: Map<String, String>
            get() = parameters

    }

    internal class DeepLinkViewEvent(
        override val tenantId: String,
        private val deeplinkUri: String,
        private val timeStamp: String
    ) : AnalyticsEvent() {

        /**
         * Builds a new map on each read; plus lets the right side win on a key clash, so
         * DeepLinkURI is added as a fourth entry.
         */
        override val properties: Map<String, String>
            get() = super.properties.plus(
                mapOf("DeepLinkURI" to deeplinkUri)
            )

        override val screenName: String
            get() = "CashbackCashout"

        override val eventName: String
            get() = "cashback_cashout_view"

        override val timestamp: String
            get() = timeStamp

    }

}
