/*
 * Uploads ad telemetry stored by SwiftlyAnalyticsEventLogger as a periodic background job. The
 * companion's applyRetryLimit writes the limit into the request's input data when
 * PendingTelemetryInitializer builds the job. doWork reads the limit back, prunes records past it,
 * and then sends impressions and clicks in batches.
 */
package com.caltano.framework.ads.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import ads.telemetry.TelemetryStore
import ads.telemetry.TelemetryStore.TelemetryEvent
import ads.telemetry.batchUploadAdClicks
import ads.telemetry.batchUploadImpressions
import ads.telemetry.getTelemetryStore
import ads.telemetry.sendTelemetryEvents
import ads.telemetry.toKxsAdsTelemetryEvent
import analytics.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PendingTelemetryWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        /**
         * This replaces the builder's input data with only the retry limit, so call it after any
         * other setInputData call.
         */
        fun <B: WorkRequest.Builder<*, *>, W: WorkRequest> WorkRequest.Builder<B, W>.applyRetryLimit(
            limit: Int
        ): B {
            val workerData = workDataOf("retry_count_limit" to limit)
            return setInputData(workerData)
        }
    }

    private val telemetryStore: TelemetryStore get() = getTelemetryStore(TelemetryStore)

    override suspend fun doWork(): Result {
        // Falls back to 3 when the request carries no limit.
        val retryCountLimit = inputData.getInt("retry_count_limit", 3)
        return withContext(Dispatchers.IO) {
            // Pruning runs before both uploads, and impressions go before clicks; events that
            // toKxsAdsTelemetryEvent maps to null are dropped from each batch.
            telemetryStore.deleteExceededRetries(retryCountLimit)
            val impressionFailureCount = telemetryStore.batchUploadImpressions { events ->
                sendTelemetryEvents(events.mapNotNull(TelemetryEvent::toKxsAdsTelemetryEvent))
            }
            val adClickFailureCount = telemetryStore.batchUploadAdClicks { events ->
                sendTelemetryEvents(events.mapNotNull(TelemetryEvent::toKxsAdsTelemetryEvent))
            }
            if (impressionFailureCount > 0 || adClickFailureCount > 0) {
                Logger.warn(
                    msg = "failed to upload some ad telemetry events",
                    attrs = mapOf(
                        "impression_event_count" to impressionFailureCount.toString(),
                        "ad_click_event_count" to adClickFailureCount.toString()
                    )
                )
            }
            // Reports success even after failed uploads, since failures are only logged; the next
            // periodic run starts again from the store.
            Result.success()
        }
    }
}
