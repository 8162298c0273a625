package com.caltano.platform.framework.ads.data

import app.ads.AdsTelemetryResponse
import analytics.Logger
import app.util.logWithContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetches pending events from dao batch by batch and uploads them.
 * Accepted batches are deleted, failed ones are marked and skipped by later fetches.
 * @return number of events that failed to upload
 */
internal suspend fun batchUploadTelemetryEvents(
    dao: TelemetryDao,
    eventName: String,
    fetchTelemetry: suspend (ignoreIds: Set<String>) -> List<TelemetryDao.TelemetryEntity>,
    upload: suspend (batch: List<TelemetryDao.TelemetryEntity>) -> AdsTelemetryResponse
): Int {
    val ignoreIds = mutableSetOf<String>()
    while (true) {
        val batch = fetchTelemetry(ignoreIds)
        Logger.info("Pending Telemetry fetched: $eventName - $batch")
        if (batch.isEmpty()) break
        // Payloads serve as the ids for the dao's vararg calls and for ignoreIds.
        val batchIds = Array(batch.size) { batch[it].impressionId }

        try {
            // A false status means the server accepted the batch, since toAdsTelemetryResponse
            // maps OK to false, so accepted rows are deleted.
            when (upload(batch).status) {
                false -> {
                    dao.deleteTelemetries(batchIds, eventName)
                }

                true -> {
                    dao.markTelemetriesUploaded(batchIds, eventName)
                    // Without these ids the next fetch would return the same batch. The loop ends
                    // only when a fetch comes back empty.
                    ignoreIds.addAll(batchIds)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.logWithContext("Uploading telemetries")
            // A thrown upload is handled like a rejected one, so the remaining batches still get
            // uploaded.
            dao.markTelemetriesUploaded(batchIds, eventName)
            ignoreIds.addAll(batchIds)
        }
    }

    // Counts distinct payloads, so a payload repeated across batches counts once.
    return ignoreIds.size
}

/**
 * @return number of click events that failed to upload
 */
internal suspend fun batchUploadAdClicks(
    dao: TelemetryDao,
    upload: suspend (batch: List<TelemetryDao.TelemetryEntity>) -> AdsTelemetryResponse
): Int = batchUploadTelemetryEvents(
    dao,
    "click",
    fetchTelemetry = { ignoreIds -> dao.checkoutTelemetries(tenantId = "click", priorities = ignoreIds) },
    upload
)

/**
 * @return number of ads received events that failed to upload
 */
internal suspend fun batchUploadAdsReceived(
    dao: TelemetryDao,
    upload: suspend (batch: List<TelemetryDao.TelemetryEntity>) -> AdsTelemetryResponse
): Int = batchUploadTelemetryEvents(
    dao,
    "ads_received",
    fetchTelemetry = { ignoreIds -> dao.checkoutTelemetries(tenantId = "ads_received", priorities = ignoreIds) },
    upload
)

/**
 * @return number of impression events that failed to upload
 */
internal suspend fun batchUploadImpressions(
    dao: TelemetryDao,
    upload: suspend (batch: List<TelemetryDao.TelemetryEntity>) -> AdsTelemetryResponse
): Int = batchUploadTelemetryEvents(
    dao,
    "impression",
    fetchTelemetry = { ignoreIds -> dao.checkoutTelemetries(tenantId = "impression", priorities = ignoreIds) },
    upload
)
