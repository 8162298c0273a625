/*
 * Schedules the daily upload of stored ad telemetry at app startup. create reads the retry limit
 * from resources and puts it into the work request's input data. It then enqueues a unique
 * periodic PendingTelemetryWorker job named by getPeriodicWorkerTag for the logger's companion;
 * KEEP leaves an already scheduled job with that name unchanged.
 */
package com.caltano.framework.ads.data

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import ads.telemetry.getPeriodicWorkerTag
import com.caltano.framework.ads.data.PendingTelemetryWorker.Companion.applyRetryLimit
import resources.R
import java.util.concurrent.TimeUnit

@Keep
internal class PendingTelemetryInitializer: Initializer<Context> {
    override fun create(context: Context): Context {
        val retryLimit = context.resources.getInteger(R.integer.ad_telemetry_retry_count)
        // The job repeats once a day with a 12-hour flex window, so it may run in the last 12
        // hours of each day, and only on an unmetered network.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            getPeriodicWorkerTag(SwiftlyAnalyticsEventLogger),
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<PendingTelemetryWorker>(
                repeatInterval = 1,
                repeatIntervalTimeUnit = TimeUnit.DAYS,
                flexTimeInterval = 12,
                flexTimeIntervalUnit = TimeUnit.HOURS
            ).setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.UNMETERED)
                    .build()
            ).applyRetryLimit(retryLimit).build()
        )
        return context
    }

    /**
     * WorkManager must be initialized first so that getInstance in create succeeds.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(WorkManagerInitializer::class.java)
    }
}
