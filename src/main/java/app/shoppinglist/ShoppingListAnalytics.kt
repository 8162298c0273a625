/*
 * Wraps AnalyticsClient.logEvent in named shopping-list events. Session start and end send bare
 * event names, and share and bulk delete send fixed attribute maps. The add, delete, complete and
 * uncheck helpers all go through one private builder that tags the action type, so they differ
 * only in that string.
 */
package app.shoppinglist

import app.analytics.AnalyticsClient

internal fun AnalyticsClient.logSessionStart() {
    logEvent("list_session_start")
}

internal fun AnalyticsClient.logSessionEnd() {
    logEvent("list_session_end")
}

/**
 * Share carries only the action type, with no item type or name.
 */
internal fun AnalyticsClient.logShare() {
    logEvent("list_item_action", mapOf("ListActionType" to "Share"))
}

/**
 * With the default attributes this sends exactly three keys: ListActionType set to Add,
 * ListItemType and ListItemName.
 */
internal fun AnalyticsClient.logAddListItem(
    listItemType: String,
    listItemName: String,
    additionalAttrs: Map<String, String> = emptyMap()
) {
    logListItemAction(
        listItemType = listItemType,
        listActionType = "Add",
        listItemName = listItemName,
        additionalAttrs = additionalAttrs
    )
}

internal fun AnalyticsClient.logDeleteListItem(
    listItemType: String,
    listItemName: String,
    additionalAttrs: Map<String, String> = emptyMap()
) {
    logListItemAction(
        listItemType = listItemType,
        listActionType = "Delete",
        listItemName = listItemName,
        additionalAttrs = additionalAttrs
    )
}

/**
 * Unlike the per-item helpers, this sends no item type or name and adds a Bulk flag.
 */
internal fun AnalyticsClient.logBulkDelete() {
    logEvent("list_item_action", mapOf(
        "Bulk" to "true",
        "ListActionType" to "BulkDelete"
    ))
}

internal fun AnalyticsClient.logCompleteListItem(
    listItemType: String,
    listItemName: String,
    additionalAttrs: Map<String, String> = emptyMap()
) {
    logListItemAction(
        listItemType = listItemType,
        listActionType = "Complete",
        listItemName = listItemName,
        additionalAttrs = additionalAttrs
    )
}

internal fun AnalyticsClient.logUncheckListItem(
    listItemType: String,
    listItemName: String,
    additionalAttrs: Map<String, String> = emptyMap()
) {
    logListItemAction(
        listItemType = listItemType,
        listActionType = "Uncheck",
        listItemName = listItemName,
        additionalAttrs = additionalAttrs
    )
}

private fun AnalyticsClient.logListItemAction(
    listItemType: String,
    listActionType: String,
    listItemName: String,
    additionalAttrs: Map<String, String>
) {
    // The fixed keys are put first, so a caller's additionalAttrs entry with the same key, such as
    // ListItemName, overrides the built-in value.
    logEvent("list_item_action", mutableMapOf<String, String>().apply {
        put("ListActionType", listActionType)
        put("ListItemType", listItemType)
        put("ListItemName", listItemName)
        putAll(additionalAttrs)
    })
}
