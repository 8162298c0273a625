/*
 * Analytics helpers on AnalyticsClient that report product barcode scans and product search
 * results. Each copies the caller's extra attributes into a new map, adds its own attribute and
 * hands off to the shared logBarcodeScan or trackSearchResultEvent extension. The event name and
 * attribute names are fixed strings exposed as extension properties.
 */
package app.products2

import app.analytics.logBarcodeScan
import app.telemetry.AnalyticsClient
import search.analytics.trackSearchResultEvent

val AnalyticsClient.productIdAttributeName: String
    get() = "ProductId"

fun AnalyticsClient.trackProductScanResult(barcodeValue: String,
                                           barcodeSymbologyId: String,
                                           productId: String,
                                           requestId: String,
                                           screenName: String,
                                           additionalAttrs: Map<String, String> = emptyMap()
) {
    val eventName = productScanEventName
    // A new map is built so the caller's additionalAttrs is never modified, and because it is
    // copied first, a caller key named ProductId is overwritten by the productId set next.
    val analyticsAttrs = mutableMapOf<String, String>()
    analyticsAttrs.putAll(additionalAttrs)
    analyticsAttrs[productIdAttributeName] = productId
    this.logBarcodeScan(eventName, barcodeValue, barcodeSymbologyId, requestId, screenName,
                        analyticsAttrs)
}

fun AnalyticsClient.trackProductSearchResults(searchTerm: String,
                                              numberResults: Int,
                                              requestId: String,
                                              screenName: String,
                                              additionalAttrs: Map<String, String> = emptyMap()
) {
    val analyticsAttrs = mutableMapOf<String, String>()
    analyticsAttrs.putAll(additionalAttrs)
    // The count goes out twice, as numberOfResults and as a string attribute; for example, 12
    // results adds NumberProductResultsReturned = "12".
    analyticsAttrs[searchResultsCountAttributeName] = numberResults.toString()
    this.trackSearchResultEvent(
            searchTerm = searchTerm,
            requestId = requestId,
            numberOfResults = numberResults,
            screenName = screenName,
            additionalAttrs = analyticsAttrs)
}

val AnalyticsClient.searchResultsCountAttributeName: String
    get() = "NumberProductResultsReturned"

val AnalyticsClient.unknownProductIdValue: String
    get() = "unknown"

val AnalyticsClient.productScanEventName: String
    get() = "product_scan"
