/*
 * At startup, schedules PendingTelemetryWorker as unique periodic work named by the analytics
 * logger's periodic worker tag. It passes in a retry limit read from an integer resource. The KEEP
 * policy leaves an existing request with that name in place, so running startup again does not
 * reset the schedule. Depending on WorkManagerInitializer ensures WorkManager is set up before
 * getInstance is called.
 */
package com.caltano.platform.framework.ads.data

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import com.caltano.platform.framework.ads.data.PendingTelemetryWorker.Companion.withRetryLimit
import ids.ControlIds
import java.util.concurrent.TimeUnit

@Keep
class PendingTelemetryInitializer : Initializer<Context> {
    override fun create(context: Context): Context {
        // This resource value becomes the worker's retry_count_limit input.
        val retryLimit = context.resources.getInteger(ControlIds.controlId)
        // The work runs within the last 12 hours of each one-day period, and only on an unmetered
        // network.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            SwiftlyAnalyticsEventLogger.periodicWorkerTag(),
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(
                PendingTelemetryWorker::class.java,
                1L,
                TimeUnit.DAYS,
                12L,
                TimeUnit.HOURS,
            )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.UNMETERED)
                        .build(),
                )
                .withRetryLimit(retryLimit)
                .build(),
        )

        return context
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(WorkManagerInitializer::class.java)
    }
}
