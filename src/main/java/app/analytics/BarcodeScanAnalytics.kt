/*
 * Sends barcode scan events through AnalyticsClient.trackEvent, tagging each with the scanned
 * value, symbology, request id and screen name under fixed keys.
 */
package app.analytics

import app.data.requestIdKey
import app.data.screenNameKey

fun AnalyticsClient.barcodeTypeAttribute() = "BarcodeType"

fun AnalyticsClient.barcodeValueAttribute() = "BarcodeValue"

fun AnalyticsClient.logBarcodeScan(
    eventName: String,
    barcodeValue: String,
    barcodeSymbologyId: String,
    requestId: String,
    screenName: String,
    additionalAttrs: Map<String, String>
) {
    // Map plus lets the four fixed keys override same-named entries in additionalAttrs.
    trackEvent(
        name = eventName,
        attributes = additionalAttrs + mapOf(
            barcodeValueAttribute() to barcodeValue,
            barcodeTypeAttribute() to barcodeSymbologyId,
            requestIdKey() to requestId,
            screenNameKey() to screenName,
        )
    )
}
