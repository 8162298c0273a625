package com.caltano.platform.framework.ads.data

import app.ads.AdsImpressionTelemetryPayload
import app.ads.AdsReceivedTelemetryEvent
import app.ads.AdsTelemetryResponse
import app.ads.KxsAdsImpressionTelemetryEvent
import ads.OfferParameters
import ads.adsCountKey
import ads.impressionInstanceIdKey
import analytics.AnalyticsClient
import analytics.Logger
import vx.c_2
import yx.v0_2

/**
 * Converts PendingTelemetry to AdsReceivedTelemetryEvent
 * or null if failure
 */
internal fun TelemetryDao.TelemetryEntity.toAdsReceivedEvent() =
    if (attributes[impressionInstanceIdKey(AnalyticsClient)] == null || attributes[adsCountKey(AnalyticsClient)]?.toIntOrNull() == null) null.also {
        // Each failing attribute is listed, so the warning names both when both fail.
        val missingAttrs = buildList {
            if (attributes[impressionInstanceIdKey(AnalyticsClient)].isNullOrBlank()) add(
                impressionInstanceIdKey(AnalyticsClient)
            )
            // A count that does not parse as an Int, such as "abc", is reported as missing.
            if (attributes[adsCountKey(AnalyticsClient)]?.toIntOrNull() == null) add(adsCountKey(AnalyticsClient))
        }
        // The eventName attribute carries tenantId, which PendingTelemetry fills from its screen
        // parameter.
        Logger.warn(
            message = "Missing or null attrs: ${missingAttrs.joinToString(" and ")}", attributes = mapOf(
                "context" to "converting pending telemetry to KxsAdsTelemetryEvent",
                "eventName" to tenantId,
            )
        )
    } else {
        // The !! calls cannot throw because the check above ruled out nulls. Instance ids are
        // split on "|", so "a|b" becomes ["a", "b"].
        AdsReceivedTelemetryEvent(
            screen = tenantId,
            timestamp = timestamp,
            eventName = eventName,
            sessionId = sessionId,
            priority = priority.x().toString(),
            payload = OfferParameters(
                adsCount = attributes[adsCountKey(AnalyticsClient)]!!.toInt(),
                instanceIds = attributes[impressionInstanceIdKey(AnalyticsClient)]!!.split("|"),
            ),
        )
    }

/**
 * Converts PendingTelemetry to KxsAdsImpressionTelemetryEvent
 * or null if failure
 */
internal fun TelemetryDao.TelemetryEntity.toImpressionEvent() =
    if (attributes[impressionInstanceIdKey(AnalyticsClient)] == null) null.also {
        // Only a null instance id yields null here. A present id is passed through as stored.
        Logger.warn(
            message = "null ${impressionInstanceIdKey(AnalyticsClient)}", attributes = mapOf(
                "context" to "converting pending telemetry to KxsAdsTelemetryEvent",
                "eventName" to tenantId,
            )
        )
    } else {
        KxsAdsImpressionTelemetryEvent(
            screen = tenantId,
            timestamp = timestamp,
            eventName = eventName,
            sessionId = sessionId,
            priority = priority.x().toString(),
            payload = AdsImpressionTelemetryPayload(
                impressionInstanceId = attributes[impressionInstanceIdKey(AnalyticsClient)]!!
            )
        )
    }

/**
 * @return AdsTelemetryResponse whose status is false when the response status is OK
 * and true for any other status
 */
internal fun c_2.toAdsTelemetryResponse() = AdsTelemetryResponse(this.i() != v0_2.c.u())
