/*
 * Schedules background upload of stored telemetry through WorkManager. enqueueWork needs the
 * application context to have been set first, or it throws IllegalStateException. It then enqueues
 * a one-time request from buildWorkRequest under a single unique name, so repeated calls join one
 * chain instead of running parallel workers.
 */
package com.caltano.platform.framework.ads.data

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.ads.appContext
import ids.ControlIds
import java.util.concurrent.TimeUnit

fun SwiftlyAnalyticsEventLogger.Companion.periodicWorkerTag() =
    "Swiftly_Analytics_Periodic_Worker_Tag"

private fun SwiftlyAnalyticsEventLogger.Companion.workerTag() = "Swiftly_Analytics_Worker_Tag"

suspend fun enqueueWork(logger: SwiftlyAnalyticsEventLogger) {

    val context = checkNotNull(appContext) {
        "Must initialize AndroidAdsContextInitializer"
    }

    // APPEND_OR_REPLACE appends to the pending chain of that name, or starts a fresh chain if the
    // previous one failed or was cancelled.
    WorkManager.getInstance(context).enqueueUniqueWork(
        SwiftlyAnalyticsEventLogger.workerTag(),
        ExistingWorkPolicy.APPEND_OR_REPLACE,
        buildWorkRequest(context)
    )
}

private fun buildWorkRequest(context: Context): OneTimeWorkRequest {
    val constraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
    // The companion object becomes the receiver, which lets its withRetryLimit be called on the
    // builder.
    return with(PendingTelemetryWorker) {
        OneTimeWorkRequestBuilder<PendingTelemetryWorker>()
            .setConstraints(constraints)
            .setInitialDelay(2, TimeUnit.SECONDS)
            .withRetryLimit(context.resources.getInteger(ControlIds.controlId))
            .build()
    }
}
