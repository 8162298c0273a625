/*
 * Defines product analytics values and three senders that record a product details view, a search
 * result click or a product share. The details view builds its attribute map here and tracks it.
 * The click passes fixed action and item type values to trackSearchShopperAction, and the share
 * passes its data to logShareAction. In the details view and share senders, their own keys
 * overwrite any clashing key in the extra attributes.
 */
package analytics

import app.analytics.AnalyticsClient
import app.analytics.search.trackSearchShopperAction
import app.core2.logShareAction
import app.data.screenNameKey
import app.products2.productIdAttributeName
import app.taxonomy.ATTR_CATEGORY_ID

/**
 * Item Type for Product item
 */
val AnalyticsClient.ATTR_VAL_SEARCH_SHOPPER_ACTION_RESULT_ITEM_TYPE_PRODUCT: String
    get() = "PRODUCT"

/**
 * See Product Details action
 */
val AnalyticsClient.ATTR_VAL_SEARCH_SHOPPER_ACTION_SEE_PRODUCT_DETAILS: String
    get() = "see_product_details"

/**
 * Shares reuse the search result item type, so both resolve to "PRODUCT".
 */
val AnalyticsClient.ATTR_VAL_SHARE_ITEM_TYPE_PRODUCT: String
    get() = this.ATTR_VAL_SEARCH_SHOPPER_ACTION_RESULT_ITEM_TYPE_PRODUCT

val AnalyticsClient.EVENT_NAME_PRODUCT_DETAILS_VIEW: String
    get() = "product_view_details"

/**
 * Builds and tracks Product Details view
 */
fun AnalyticsClient.sendProductDetailsView(screenName: String,
        categoryId: String?,
        productId: String,
        additionalAttrs: Map<String, String> = emptyMap()) {

    // Extras go in first, so the screen name, category and product id put afterwards win on a key
    // clash. For example, extras holding the product id key as "old" with productId "42" end up as
    // "42".
    val attrs = LinkedHashMap<String, String>().apply {
        putAll(additionalAttrs)
        put(screenNameKey(), screenName)
        // A null category id adds nothing, so a category value from the extras stays.
        categoryId?.let { this[ATTR_CATEGORY_ID] = it }
        this[productIdAttributeName] = productId
    }
    // Tracking goes through AnalyticsClient.track, not through a call on the receiver.
    EVENT_NAME_PRODUCT_DETAILS_VIEW.let { AnalyticsClient.track(it, attrs) }
}

/**
 * Builds and tracks Search result product click
 */
fun AnalyticsClient.sendSearchResultClick(screenName: String,
        productId: String,
        requestId: String,
        additionalAttrs: Map<String, String> = emptyMap()) {
    trackSearchShopperAction(productId, requestId, ATTR_VAL_SEARCH_SHOPPER_ACTION_SEE_PRODUCT_DETAILS,
            ATTR_VAL_SEARCH_SHOPPER_ACTION_RESULT_ITEM_TYPE_PRODUCT, screenName, additionalAttrs)
}

/**
 * Builds and tracks product share action
 */
fun AnalyticsClient.sendProductShare(screenName: String,
        productId: String,
        shareLinkUrl: String,
        additionalAttrs: Map<String, String> = emptyMap()) {
    val itemType = ATTR_VAL_SHARE_ITEM_TYPE_PRODUCT
    // The map is copied, so setting the product id leaves the caller's map unchanged.
    val attrs: MutableMap<String, String> = additionalAttrs.toMutableMap()
    attrs[productIdAttributeName] = productId
    logShareAction(screenName, itemType, shareLinkUrl, attrs)
}
