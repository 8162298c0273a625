/*
 * Turns a stored telemetry entity into one of two outbound event types, and maps an HTTP response
 * to a telemetry response. Each event builder checks the attributes it needs, logs a warning and
 * returns null if one is missing, and otherwise copies tenantId, eventName, userId and installId
 * and renders priority as its string timestamp. The response status is true for any HTTP status
 * other than OK, which batchUploadTelemetryEvents treats as a failed batch and marks rather than
 * deletes.
 */
package com.caltano.platform.framework.ads.data

import app.ads.KxsAdsImpressionTelemetryPayload
import app.ads.AdsReceivedTelemetryEvent
import app.ads.AdsTelemetryResponse
import app.ads.KxsAdsImpressionTelemetryEvent
import ads.OfferParameters
import app.ads.adsCountKey
import app.ads.impressionInstanceIdKey
import analytics.AnalyticsClient
import analytics.Logger
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

/**
 * Converts PendingTelemetry to AdsReceivedTelemetryEvent
 * or null if failure
 */
internal fun TelemetryDao.TelemetryEntity.toAdsReceivedEvent() =
    if (attributes[AnalyticsClient.impressionInstanceIdKey] == null || attributes[AnalyticsClient.adsCountKey]?.toIntOrNull() == null) null.also {
        // The list names each attribute that failed its check, so the warning says which ones; for
        // example, an adsCount of "abc" fails toIntOrNull and is listed.
        val missingAttrs = buildList {
            if (attributes[AnalyticsClient.impressionInstanceIdKey].isNullOrBlank()) add(
                AnalyticsClient.impressionInstanceIdKey
            )
            if (attributes[AnalyticsClient.adsCountKey]?.toIntOrNull() == null) add(AnalyticsClient.adsCountKey)
        }
        Logger.warn(
            message = "Missing or null attrs: ${missingAttrs.joinToString(" and ")}", attributes = mapOf(
                "context" to "converting pending telemetry to KxsAdsTelemetryEvent",
                "eventName" to tenantId,
            )
        )
    } else {
        // Both attributes are known to be present and the count parses, so the !! calls cannot
        // throw here; an impression id value of "a|b" becomes the list [a, b], and a count of "3"
        // becomes 3.
        AdsReceivedTelemetryEvent(
            tenantId = tenantId,
            timeStamp = priority.toString(),
            eventName = eventName,
            userId = userId,
            installId = installId,
            payload = OfferParameters(
                adsCount = attributes[AnalyticsClient.adsCountKey]!!.toInt(),
                adImpressionIds = attributes[AnalyticsClient.impressionInstanceIdKey]!!.split("|"),
            ),
        )
    }

/**
 * Converts PendingTelemetry to KxsAdsImpressionTelemetryEvent
 * or null if failure
 */
internal fun TelemetryDao.TelemetryEntity.toImpressionEvent() =
    if (attributes[AnalyticsClient.impressionInstanceIdKey] == null) null.also {
        // Only a missing key leads here, so a blank impression id still passes and is sent as it
        // is.
        Logger.warn(
            message = "null ${AnalyticsClient.impressionInstanceIdKey}", attributes = mapOf(
                "context" to "converting pending telemetry to KxsAdsTelemetryEvent",
                "eventName" to tenantId,
            )
        )
    } else {
        KxsAdsImpressionTelemetryEvent(
            tenantId = tenantId,
            timeStamp = priority.toString(),
            eventName = eventName,
            userId = userId,
            installId = installId,
            payload = KxsAdsImpressionTelemetryPayload(
                adImpressionId = attributes[AnalyticsClient.impressionInstanceIdKey]!!
            )
        )
    }

/**
 * @return AdsTelemetryResponse whose status is false when the response status is OK
 * and true for any other status
 */
internal fun HttpResponse.toAdsTelemetryResponse() = AdsTelemetryResponse(this.status != HttpStatusCode.OK)
