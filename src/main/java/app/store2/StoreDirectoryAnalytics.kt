/*
 * Sends store directory analytics events by name through AnalyticsClient.trackEvent; the
 * set-default and details-open events also attach the store id under the StoreId key.
 */
package app.store2

import common.AnalyticsClient

fun AnalyticsClient.trackSetDefaultStore(storeId: String) {
    AnalyticsClient.trackEvent(
        "store_directory_set_default",
        mapOf(
            "StoreId" to storeId
        )
    )
}

fun AnalyticsClient.trackBrowseStart() {
    AnalyticsClient.trackEvent("store_directory_browse_start")
}

fun AnalyticsClient.trackStoreDetailsOpened(storeId: String) {
    AnalyticsClient.trackEvent(
        "store_directory_details_open",
        mapOf(
            "StoreId" to storeId
        )
    )
}
