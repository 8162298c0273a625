/*
 * Two extension functions record the same "list_item_action" search event with the search term.
 * They differ only in the SearchPlace value.
 */
package app.listproducts

import app.analytics.AnalyticsClient

internal fun AnalyticsClient.trackSearchInput(searchTerm: String) {
    // Each + returns a new map. The three keys are distinct, so no entry overwrites another.
    AnalyticsClient.trackEvent(
        "list_item_action",
        emptyMap<String, String>() +
            ("SearchTerm" to searchTerm) +
            ("SearchPlace" to "searchInput") +
            ("ListActionType" to "Search")
    )
}

internal fun AnalyticsClient.trackWriteInItemSearch(searchTerm: String) {
    AnalyticsClient.trackEvent(
        "list_item_action",
        emptyMap<String, String>() +
            ("SearchTerm" to searchTerm) +
            ("SearchPlace" to "writeInItem") +
            ("ListActionType" to "Search")
    )
}
