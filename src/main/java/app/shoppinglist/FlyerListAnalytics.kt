package app.shoppinglist

import analytics.AnalyticsClient

/** A flyer item added to the list from the flyer storefront; [context] names its flyer. */
internal fun AnalyticsClient.logBulkAdd(itemType: String, bulkItemName: String, context: Map<String, String>) =
    logEvent("list_item_action", mapOf("ListActionType" to "Add", "ListItemType" to itemType, "ListItemName" to bulkItemName) + context)

/** A flyer item taken off the list from the flyer storefront. */
internal fun AnalyticsClient.logBulkDelete(itemType: String, bulkItemName: String, context: Map<String, String>) =
    logEvent("list_item_action", mapOf("ListActionType" to "Delete", "ListItemType" to itemType, "ListItemName" to bulkItemName) + context)
