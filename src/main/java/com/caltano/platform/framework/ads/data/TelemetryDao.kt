/*
 * Defines the storage contract for pending telemetry. Rows are saved, read back per tenant up to a
 * limit, then deleted or marked uploaded under a batch id. Cleanup is driven by a retry cap and a
 * retention period.
 */
package com.caltano.platform.framework.ads.data

import kotlinx.datetime.Instant
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

internal interface TelemetryDao {
    fun saveTelemetry(
        impressionId: String,
        priority: Instant,
        tenantId: String,
        installId: String,
        userId: String,
        eventName: String,
        attributes: Map<String, String>
    )

    /**
     * Returns at most limit rows, five unless the caller passes another value.
     */
    suspend fun checkoutTelemetries(
        limit: Long = 5,
        tenantId: String,
        priorities: Set<String>
    ): List<TelemetryEntity>

    suspend fun deleteTelemetries(ids: Array<String>, batchId: String)

    suspend fun markTelemetriesUploaded(ids: Array<String>, batchId: String)

    /**
     * Removes records that have expired or are in the `failed` state.
     */
    suspend fun cleanUpAndRemoveFailedTelemetries(
        maxRetries: Int,
        retention: Duration = defaultRetention
    )

    companion object {
        // Seven days, used when cleanup is called without an explicit retention.
        val defaultRetention: Duration = 7.days
    }

    /**
     * Read view of a stored row, carrying the same fields that saveTelemetry takes.
     */
    interface TelemetryEntity {
        val impressionId: String
        val priority: Instant
        val tenantId: String
        val installId: String
        val userId: String
        val eventName: String
        val attributes: Map<String, String>
    }
}
