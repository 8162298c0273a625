/*
 * Sends a search shopper action analytics event whose attributes are the caller's extra attributes
 * plus five fixed keys for request, action type, item type, item ID and screen name.
 */
package app.analytics.search

import app.analytics.AnalyticsClient
import app.data.requestIdKey
import app.data.screenNameKey
import search.analytics.ATTR_SEARCH_RESULT_ITEM_ID
import search.analytics.ATTR_SEARCH_RESULT_ITEM_TYPE

fun AnalyticsClient.getActionTypeKey() = "ActionType"

fun AnalyticsClient.getEventName() = "search_shopper_action"

fun AnalyticsClient.trackSearchShopperAction(
    itemId: String,
    requestId: String,
    actionType: String,
    searchResultItemType: String,
    screenName: String,
    additionalAttrs: Map<String, String>
) {
    val eventName = getEventName()

    val attrs = mutableMapOf<String, String>()

    // Extras go in first, so any extra sharing a fixed key is overwritten; an extra "ActionType"
    // entry, for example, is replaced by actionType.
    attrs.putAll(additionalAttrs)

    attrs[requestIdKey()] = requestId
    attrs[getActionTypeKey()] = actionType
    attrs[ATTR_SEARCH_RESULT_ITEM_TYPE] = searchResultItemType
    attrs[ATTR_SEARCH_RESULT_ITEM_ID] = itemId
    attrs[screenNameKey()] = screenName

    trackEvent(eventName, attrs)
}
