/*
 * Sends three analytics events, coupon clip view, category view and category sort, through
 * AnalyticsClient.logEvent. Each logger starts a new mutable map, copies the caller's extra
 * attributes into it and then writes its own keys. If a caller passes an extra attribute under one
 * of those keys, the logger's value replaces it. The event and attribute names come from the small
 * extension functions on AnalyticsClient.
 */
package app.offers5

import app.analytics.AnalyticsClient
import app.data.screenNameKey
import app.offer.codec.getCouponIdAttribute
import app.taxonomy.getCategoryIdAttribute

internal fun AnalyticsClient.eventCouponClipView(): String = "coupon_clip_view"

internal fun AnalyticsClient.attrPreviousSortOrder(): String = "PreviousSortOrder"

internal fun AnalyticsClient.attrSortOrder(): String = "SortOrder"

internal fun AnalyticsClient.eventCategorySort(): String = "category_sort"

fun AnalyticsClient.logCouponClipView(
    couponId: String,
    screenName: String,
    categoryId: String? = null,
    additionalAttrs: Map<String, String> = mapOf()
) = this.logEvent(
    name = this.eventCouponClipView(),
    params = mutableMapOf<String, String>().also { finalAttrs ->
        finalAttrs.putAll(additionalAttrs)
        // This runs after putAll, so the coupon id and screen name replace any caller attribute
        // with the same key.
        finalAttrs[this.getCouponIdAttribute()] = couponId
        finalAttrs[this.screenNameKey()] = screenName
        // A null category leaves the key out entirely. It is not sent as an empty value.
        if (categoryId != null) {
            finalAttrs[this.getCategoryIdAttribute()] = categoryId
        }
    }
)

fun AnalyticsClient.logCategoryView(
    categoryId: String,
    screenName: String,
    additionalAttrs: Map<String, String> = mapOf()
) {

    this.logEvent(
        "category_view",
        mutableMapOf<String, String>().also { finalAttrs ->
            finalAttrs.putAll(additionalAttrs)
            finalAttrs[screenNameKey()] = screenName
            finalAttrs[getCategoryIdAttribute()] = categoryId
        })
}

fun AnalyticsClient.logCategorySort(
    categoryId: String,
    sortOrder: String,
    previousSortOrder: String?,
    screenName: String,
    additionalAttrs: Map<String, String> = mapOf()
) = this.logEvent(
    name = this.eventCategorySort(),
    params = mutableMapOf<String, String>().also { finalAttrs ->
        finalAttrs.putAll(additionalAttrs)
        finalAttrs[this.getCategoryIdAttribute()] = categoryId
        finalAttrs[this.attrSortOrder()] = sortOrder
        // A null previous order is sent as an empty string, so this key is always present.
        finalAttrs[this.attrPreviousSortOrder()] = previousSortOrder ?: ""
        finalAttrs[this.screenNameKey()] = screenName
    }
)
