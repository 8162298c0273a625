/*
 * Extension functions on AnalyticsClient that report screen analytics events: back clicks, custom
 * grouping back clicks, list title clicks, list scroll depth, hero views, and offer or product
 * views and clicks. Most internal entry points fix a list or item type of "offer" or "product" and
 * pass it to a private helper. The helper builds the event name from a string template and fills
 * an ordered attribute map, then calls trackEvent once. Each map copies the caller's extra
 * attributes first and then puts fixed keys, so a fixed key replaces any extra attribute with the
 * same name.
 */
package norretor

import analytics.AnalyticsClient
import app.core2.scrollDepthKey
import app.data.screenNameKey

internal fun AnalyticsClient.trackBack(
    screenName: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    val event = goBackEvent()
    // A LinkedHashMap keeps insertion order, and the extras go in first, so screen name and page
    // id override colliding entries from additionalAttrs.
    val attrs = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(screenNameKey(), screenName)
        put(sponsoredPageIdAttribute(), pelbeVexPageId)
    }
    trackEvent(event, attrs)
}

/**
 * The event name is internal rather than private, so code outside this file can match the fixed
 * "slp_back_click" name.
 */
internal fun AnalyticsClient.goBackEvent(): String = "slp_back_click"
internal fun AnalyticsClient.trackOfferGroupingBack(
    screenName: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    // The list type "offer" makes the event "slp_custom_offer_grouping_back_click"; the attributes
    // match trackBack.
    trackCustomGroupingBack(
        screenName = screenName,
        listType = "offer",
        pelbeVexPageId = pelbeVexPageId,
        additionalAttrs = additionalAttrs,
    )
}

internal fun AnalyticsClient.trackProductGroupingBack(
    screenName: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    trackCustomGroupingBack(
        screenName = screenName,
        listType = "product",
        pelbeVexPageId = pelbeVexPageId,
        additionalAttrs = additionalAttrs,
    )
}

private fun AnalyticsClient.trackCustomGroupingBack(
    screenName: String,
    listType: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String>,
) {
    val event = customGroupingBackEvent(listType)
    val attrs = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(screenNameKey(), screenName)
        put(sponsoredPageIdAttribute(), pelbeVexPageId)
    }
    trackEvent(event, attrs)
}

/**
 * The list type is inserted unchanged, so a type of "product" gives
 * "slp_custom_product_grouping_back_click".
 */
private fun AnalyticsClient.customGroupingBackEvent(listType: String): String = "slp_custom_${listType}_grouping_back_click"
internal fun AnalyticsClient.trackOfferListTitleClick(
    screenName: String,
    listTitle: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    trackListTitleClick(screenName, "offer", listTitle, pelbeVexPageId, additionalAttrs)
}

internal fun AnalyticsClient.trackProductListTitleClick(
    screenName: String,
    listTitle: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    trackListTitleClick(screenName, "product", listTitle, pelbeVexPageId, additionalAttrs)
}

/**
 * Same order as the other helpers: extras, then screen name, then list title, then page id. Later
 * puts win when keys repeat.
 */
private fun AnalyticsClient.trackListTitleClick(
    screenName: String,
    listType: String,
    listTitle: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String>,
) {
    val event = listTitleClickEvent(listType)
    val attrs = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(screenNameKey(), screenName)
        put(listTitleAttribute(), listTitle)
        put(sponsoredPageIdAttribute(), pelbeVexPageId)
    }
    trackEvent(event, attrs)
}

/**
 * For example, "offer" gives "slp_offer_list_title_click" and "product" gives
 * "slp_product_list_title_click".
 */
private fun AnalyticsClient.listTitleClickEvent(listType: String): String = "slp_${listType}_list_title_click"
internal fun AnalyticsClient.trackOfferListScroll(
    screenName: String,
    listTitle: String,
    totalCount: Int,
    scrollDepthPercent: Int,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    trackListScrollDepth(screenName, listTitle, "offer", totalCount, scrollDepthPercent, pelbeVexPageId, additionalAttrs)
}

internal fun AnalyticsClient.trackProductListScroll(
    screenName: String,
    listTitle: String,
    totalCount: Int,
    scrollDepthPercent: Int,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    trackListScrollDepth(screenName, listTitle, "product", totalCount, scrollDepthPercent, pelbeVexPageId, additionalAttrs)
}

/**
 * Event names follow the "slp_<type>_list_scroll_depth" pattern, for example
 * "slp_offer_list_scroll_depth".
 */
private fun AnalyticsClient.trackListScrollDepth(
    screenName: String,
    listTitle: String,
    listType: String,
    totalCount: Int,
    scrollDepthPercent: Int,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String>,
) {
    val event = listScrollDepthEvent(listType)
    val attrs = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(screenNameKey(), screenName)
        put(listTitleAttribute(), listTitle)
        // The counts are sent as decimal strings with no range check, so a scrollDepthPercent of
        // 150 or -1 is passed on as "150" or "-1".
        put("TotalCount", totalCount.toString())
        put(scrollDepthKey(), scrollDepthPercent.toString())
        put(sponsoredPageIdAttribute(), pelbeVexPageId)
    }
    trackEvent(event, attrs)
}

private fun AnalyticsClient.listScrollDepthEvent(listType: String): String = "slp_${listType}_list_scroll_depth"
internal fun AnalyticsClient.trackHeroView(
    screenName: String,
    adId: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    val event = heroViewEvent()
    val attrs = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(screenNameKey(), screenName)
        // "AdId" is a literal key here and not one of the shared attribute helpers at the end of
        // the file.
        put("AdId", adId)
        put(sponsoredPageIdAttribute(), pelbeVexPageId)
    }
    trackEvent(event, attrs)
}

internal fun AnalyticsClient.heroViewEvent(): String = "slp_hero_view"
internal fun AnalyticsClient.trackCouponView(
    screenName: String,
    offerId: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    // The coupon id is merged into the extras before trackItemView runs. It overrides a caller
    // entry under the same key, and it can itself be overridden by the screen name or page id keys
    // that the helper puts later.
    val additionalAttrsFinal = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(couponIdAttribute(), offerId)
    }
    // The item type is "offer", not "coupon", so the event sent is "slp_offer_view" while the id
    // travels under the coupon attribute key.
    trackItemView(screenName, "offer", pelbeVexPageId, additionalAttrsFinal)
}

internal fun AnalyticsClient.trackProductView(
    screenName: String,
    productId: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    // Same two-stage merge as trackCouponView, but the id goes under the product attribute key and
    // the event becomes "slp_product_view".
    val additionalAttrsFinal = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(productIdAttribute(), productId)
    }
    trackItemView(screenName, "product", pelbeVexPageId, additionalAttrsFinal)
}

private fun AnalyticsClient.trackItemView(
    screenName: String,
    itemType: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String>,
) {
    // Shared by the coupon and product view wrappers; the item type they pass only changes the
    // event name, not the attribute keys added here.
    val event = itemViewEvent(itemType)
    val attrs = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(screenNameKey(), screenName)
        put(sponsoredPageIdAttribute(), pelbeVexPageId)
    }
    trackEvent(event, attrs)
}

private fun AnalyticsClient.itemViewEvent(itemType: String): String = "slp_${itemType}_view"
internal fun AnalyticsClient.trackCouponClick(
    screenName: String,
    offerId: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    val additionalAttrsFinal = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(couponIdAttribute(), offerId)
    }
    // The event is "slp_offer_click"; apart from the event name this follows the same path as
    // trackCouponView.
    trackItemClick(screenName, "offer", pelbeVexPageId, additionalAttrsFinal)
}

internal fun AnalyticsClient.trackProductClick(
    screenName: String,
    productId: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String> = emptyMap(),
) {
    val additionalAttrsFinal = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(productIdAttribute(), productId)
    }
    trackItemClick(screenName, "product", pelbeVexPageId, additionalAttrsFinal)
}

private fun AnalyticsClient.trackItemClick(
    screenName: String,
    itemType: String,
    pelbeVexPageId: String,
    additionalAttrs: Map<String, String>,
) {
    // Shared by the coupon and product click wrappers and built in the same order as
    // trackItemView; only the "_click" suffix differs.
    val event = itemClickEvent(itemType)
    val attrs = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(screenNameKey(), screenName)
        put(sponsoredPageIdAttribute(), pelbeVexPageId)
    }
    trackEvent(event, attrs)
}

private fun AnalyticsClient.itemClickEvent(itemType: String): String = "slp_${itemType}_click"
/**
 * These attribute key names are shared by every event above that uses them, so renaming one
 * changes the key in all of those events at once.
 */
internal fun AnalyticsClient.couponIdAttribute(): String = "SlpCouponId"
internal fun AnalyticsClient.productIdAttribute(): String = "SlpProductId"
/**
 * The page id is stored under this key in every event the file sends.
 */
internal fun AnalyticsClient.sponsoredPageIdAttribute(): String = "SponPageID"
internal fun AnalyticsClient.listTitleAttribute(): String = "SlpListTitle"
