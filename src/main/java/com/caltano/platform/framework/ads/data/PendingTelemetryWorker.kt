/*
 * Background worker that uploads stored ad telemetry from TelemetryDao through TelemetryUploader.
 * Each run first cleans up the store against the retry limit passed in as input data. It then
 * batch-uploads impressions, ad clicks and ads-received events in turn. When any batch reports
 * failures, it logs the three counts. The run returns success even when uploads fail, so
 * WorkManager does not schedule a retry for it.
 */
package com.caltano.platform.framework.ads.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class PendingTelemetryWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * These are getters, so every access calls TelemetryDao.telemetryDao() and
     * TelemetryUploader.default again rather than holding a value.
     */
    private val store get() = TelemetryDao.telemetryDao()
    private val sender get() = TelemetryUploader.default

    override suspend fun doWork(): Result {
        // Defaults to 3 when no limit was supplied through withRetryLimit.
        val retryLimit = inputData.getInt(RETRY_COUNT_LIMIT_KEY, 3)

        // The store and upload work runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            // Cleanup runs before the uploads, so the batches below read the store after it.
            store.cleanUpAndRemoveFailedTelemetries(
                maxRetries = retryLimit,
            )

            // Entities that do not convert to an event are dropped by mapNotNull before upload.
            val failedImpressionEventCount = batchUploadImpressions(store) { entities ->
                sender.uploadClicks(entities.mapNotNull { it.toImpressionEvent() })
            }

            val failedAdClickEventCount = batchUploadAdClicks(store) { entities ->
                sender.uploadClicks(entities.mapNotNull { it.toImpressionEvent() })
            }

            val failedAdsReceivedEventCount = batchUploadAdsReceived(store) {
                sender.uploadEvents(it.mapNotNull { it.toAdsReceivedEvent() })
            }

            // Logging happens only when at least one batch reports a positive failure count.
            if (failedImpressionEventCount > 0 || failedAdClickEventCount > 0 || failedAdsReceivedEventCount > 0) {
                Logger.log(
                    "failed to upload some ad telemetry events",
                    attributes = mapOf(
                        "impression_event_count" to failedImpressionEventCount.toString(),
                        "ad_click_event_count" to failedAdClickEventCount.toString(),
                        "ads_received_event_count" to failedAdsReceivedEventCount.toString(),
                    ),
                )
            }

            Result.success()
        }
    }

    companion object {
        // Passes the retry limit to the worker through its input data
        fun <B : WorkRequest.Builder<B, *>, W : WorkRequest> WorkRequest.Builder<B, W>.withRetryLimit(
            limit: Int,
        ): B {
            // setInputData replaces any input data set earlier on the builder. The concrete
            // builder type B is returned so the chain can continue.
            return setInputData(workDataOf(RETRY_COUNT_LIMIT_KEY to limit))
        }
        private const val RETRY_COUNT_LIMIT_KEY = "retry_count_limit"
    }
}
