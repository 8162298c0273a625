/*
 * Builds ad analytics events as string-to-string attribute maps and sends each one through a
 * single private helper. Each public logger puts its ids and the screen name under fixed keys,
 * turning numbers and booleans into text with toString. Most loggers then merge caller-supplied
 * extra attributes, minus any key in reservedAttributeKeys, so extras can add data but cannot
 * replace the core ids. sendEvent finally adds the event type override entry and passes the map to
 * trackEvent together with a fixed list of names.
 */
package analytics2

import analytics.AnalyticsClient
import app.data.screenNameKey

// Attribute keys, attribute values and event names of ad events
val AnalyticsClient.ATTR_AD_ID: String get() = "AdId"

val AnalyticsClient.ATTR_AD_SITE_ID: String get() = "SiteIdentifier"

val AnalyticsClient.ATTR_AD_ASSET_ID: String get() = "AssetId"

val AnalyticsClient.ATTR_AD_PLACEMENT_ID: String get() = "PlacementIdentifier"

val AnalyticsClient.ATTR_IMPRESSION_INSTANCE_ID: String get() = "ImpressionInstanceId"

/**
 * Value paired with ATTR_AD_EVENT_TYPE_OVERRIDE; sendEvent attaches this pair to every event it
 * sends.
 */
val AnalyticsClient.ATTR_VAL_AD_EVENT_TYPE_OVERRIDE: String get() = "ClientAdEvent"

/**
 * Listed in reservedAttributeKeys, so no caller extra can set this key before sendEvent writes it.
 */
val AnalyticsClient.ATTR_AD_EVENT_TYPE_OVERRIDE: String get() = "__event_type_override"

val AnalyticsClient.ATTR_AD_COLLECTION_SCROLL_DEPTH: String get() = "ScrollDepth"

val AnalyticsClient.ATTR_AD_COLLECTION_TOTAL_COUNT: String get() = "TotalCount"

val AnalyticsClient.ATTR_AD_COLLECTION_ASSET_INDEX: String get() = "AssetIndex"

val AnalyticsClient.ATTR_AD_CAROUSEL_AUTO_SCROLL: String get() = "AutoScroll"

val AnalyticsClient.EVENT_AD_COLLECTION_SCROLL_DEPTH: String get() = "collection_scroll_depth"

val AnalyticsClient.EVENT_AD_ACTION: String get() = "ad_action"

val AnalyticsClient.EVENT_AD_IMPRESSION: String get() = "impression"

val AnalyticsClient.EVENT_AD_IMPRESSION_DISPLAY: String get() = "impression_display"

// Keys that additional attributes may not overwrite
private val reservedAttributeKeys: Set<String> = setOf(
    AnalyticsClient.ATTR_AD_ASSET_ID,
    AnalyticsClient.ATTR_AD_CAROUSEL_AUTO_SCROLL,
    AnalyticsClient.ATTR_AD_COLLECTION_ASSET_INDEX,
    AnalyticsClient.ATTR_AD_COLLECTION_SCROLL_DEPTH,
    AnalyticsClient.ATTR_AD_EVENT_TYPE_OVERRIDE,
    AnalyticsClient.ATTR_AD_ID,
    AnalyticsClient.ATTR_AD_PLACEMENT_ID,
    AnalyticsClient.ATTR_AD_SITE_ID,
    AnalyticsClient.ATTR_IMPRESSION_INSTANCE_ID,
    AnalyticsClient.screenNameKey()
)

/**
 * Example: assetIndex 3 and isAutoScrolling false give "AssetIndex"="3" and "AutoScroll"="false".
 * Extras {"AdId":"x","Color":"red"} add only Color, because AdId is reserved.
 */
fun AnalyticsClient.logImpressionDisplay(
    adId: String,
    impressionId: String,
    placementId: String,
    siteId: String,
    assetNameId: String? = null,
    assetIndex: Int,
    isAutoScrolling: Boolean,
    screenName: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    val eventName = EVENT_AD_IMPRESSION_DISPLAY
    val props = buildMap {
        this[ATTR_AD_ID] = adId
        this[ATTR_AD_PLACEMENT_ID] = placementId
        this[ATTR_AD_SITE_ID] = siteId
        this[ATTR_IMPRESSION_INSTANCE_ID] = impressionId
        this[ATTR_AD_COLLECTION_ASSET_INDEX] = assetIndex.toString()
        this[ATTR_AD_CAROUSEL_AUTO_SCROLL] = isAutoScrolling.toString()
        // A null assetNameId leaves out the AssetId key entirely. Since AssetId is reserved, an
        // extra attribute cannot supply it instead.
        assetNameId?.let { this[ATTR_AD_ASSET_ID] = it }
        this[screenNameKey()] = screenName

        // Filter additionalAttrs to remove any reserved keys
        val filteredAdditionalProps = additionalAttrs.filterKeys { !reservedAttributeKeys.contains(it) }
        // Runs after the fixed entries. Reserved keys were already dropped, so only non-reserved
        // extras are added and none of the fixed values written above can change.
        putAll(filteredAdditionalProps)
    }
    sendEvent(eventName, props)
}

fun AnalyticsClient.logImpression(
    screenName: String,
    adId: String,
    impressionId: String,
    placementId: String,
    adsSiteId: String,
    assetNameId: String?,
    additionalAttrs: Map<String, String>,
) {
    val eventName = EVENT_AD_IMPRESSION
    val props = buildMap {
        this[ATTR_AD_ID] = adId
        this[ATTR_IMPRESSION_INSTANCE_ID] = impressionId
        this[ATTR_AD_PLACEMENT_ID] = placementId
        this[ATTR_AD_SITE_ID] = adsSiteId
        this[screenNameKey()] = screenName
        // Unlike logImpressionDisplay, this event carries no asset index or auto-scroll flag.
        assetNameId?.let { this[ATTR_AD_ASSET_ID] = it }

        // Filter additionalAttrs to remove any reserved keys
        val filteredAdditionalProps = additionalAttrs.filterKeys { !reservedAttributeKeys.contains(it) }
        putAll(filteredAdditionalProps)
    }
    sendEvent(eventName, props)
}

fun AnalyticsClient.logCollectionScrollDepth(
    collectionAdId: String,
    collectionAdImpressionId: String,
    adSiteId: String,
    screenName: String,
    scrollDepth: Int,
    totalCount: Int,
    additionalAttrs: Map<String, String>,
) {
    val eventName = EVENT_AD_COLLECTION_SCROLL_DEPTH
    val props = buildMap {
        this[ATTR_AD_ID] = collectionAdId
        // Both counts are sent as text; for example, scrollDepth 5 and totalCount 20 give
        // "ScrollDepth"="5" and "TotalCount"="20".
        this[ATTR_AD_COLLECTION_SCROLL_DEPTH] = scrollDepth.toString()
        this[ATTR_AD_COLLECTION_TOTAL_COUNT] = totalCount.toString()
        this[ATTR_IMPRESSION_INSTANCE_ID] = collectionAdImpressionId
        this[screenNameKey()] = screenName
        this[ATTR_AD_SITE_ID] = adSiteId

        // Filter additionalAttrs to remove any reserved keys
        val filteredAdditionalProps = additionalAttrs.filterKeys { !reservedAttributeKeys.contains(it) }
        putAll(filteredAdditionalProps)
    }
    sendEvent(eventName, props)
}

fun AnalyticsClient.logCollectionView(
    adId: String,
    impressionId: String,
    screenName: String,
    adsSiteId: String,
    additionalAttrs: Map<String, String>,
) {
    // Has no eventName local, and the name passed to sendEvent is a literal rather than one of the
    // event name properties above.
    val props = buildMap {
        this[ATTR_AD_ID] = adId
        this[ATTR_AD_SITE_ID] = adsSiteId
        this[ATTR_IMPRESSION_INSTANCE_ID] = impressionId
        this[screenNameKey()] = screenName

        // Filter additionalAttrs to remove any reserved keys
        val filteredAdditionalProps = additionalAttrs.filterKeys { !reservedAttributeKeys.contains(it) }
        putAll(filteredAdditionalProps)
    }
    sendEvent("collection_view", props)
}

fun AnalyticsClient.logAdAction(
    screenName: String,
    adsSiteId: String,
    adId: String,
    placementId: String,
    impressionId: String,
    assetId: String,
    additionalAttrs: Map<String, String>,
) {
    val eventName = EVENT_AD_ACTION
    val props = buildMap {
        // assetId is non-null here, so AssetId is always present on ad_action events.
        assetId.let { this[ATTR_AD_ASSET_ID] = it }
        this[ATTR_AD_ID] = adId
        this[ATTR_AD_PLACEMENT_ID] = placementId
        this[ATTR_AD_SITE_ID] = adsSiteId
        this[ATTR_IMPRESSION_INSTANCE_ID] = impressionId
        this[screenNameKey()] = screenName

        // Filter additionalAttrs to remove any reserved keys
        val filteredAdditionalProps = additionalAttrs.filterKeys { !reservedAttributeKeys.contains(it) }
        putAll(filteredAdditionalProps)
    }
    sendEvent(eventName, props)
}

/**
 * Shared final step for every logger here. Callers build only their own attributes and rely on
 * this function for the override entry and the trackEvent call.
 */
private fun AnalyticsClient.sendEvent(
    eventName: String,
    props: Map<String, String>,
) {
    // Map plus lets the right-hand entry win on a duplicate key, so the override is always
    // "ClientAdEvent" whatever props contains.
    val eventProps = props + mapOf(ATTR_AD_EVENT_TYPE_OVERRIDE to ATTR_VAL_AD_EVENT_TYPE_OVERRIDE)
    trackEvent(
        eventName,
        eventProps,
        "internalfile",
        "logcat",
        "newrelic",
        "__test_event_logger",
        "appcenter",
        "swiftly_analytics",
    )
}

/**
 * Logs an interaction with an ad; the interaction type and context flag are sent as text.
 */
fun AnalyticsClient.logAdInteraction(
    id: String,
    uuid: String,
    slotId: String,
    siteId: String,
    assetId: String?,
    interactionType: Int,
    additionalContext: Boolean,
    viewKey: String,
) {
    // Takes no additional attributes, so no reserved-key filtering is needed. The keys are the
    // same shared ones the other loggers use, with the screen name key filled from viewKey.
    val props = buildMap {
        this[ATTR_AD_ID] = id
        this[ATTR_IMPRESSION_INSTANCE_ID] = uuid
        this[ATTR_AD_PLACEMENT_ID] = slotId
        this[ATTR_AD_SITE_ID] = siteId
        assetId?.let { this[ATTR_AD_ASSET_ID] = it }
        this[screenNameKey()] = viewKey
        // Example: interactionType 2 and additionalContext true give "InteractionType"="2" and
        // "AdditionalContext"="true".
        this["InteractionType"] = interactionType.toString()
        this["AdditionalContext"] = additionalContext.toString()
    }
    sendEvent("ad_interaction", props)
}
