/*
 * Schedules one-time WorkManager work that runs PendingTelemetryWorker, and supplies fixed worker
 * tags and a logger name. enqueuePendingTelemetry takes the context from AppContextHolder, so
 * setAppContext must run first. It then enqueues the request built by
 * buildPendingTelemetryWorkRequest as unique work.
 */
package ads.telemetry

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.caltano.framework.ads.data.PendingTelemetryWorker
import com.caltano.framework.ads.data.SwiftlyAnalyticsEventLogger
import java.util.concurrent.TimeUnit

private fun SwiftlyAnalyticsEventLogger.EventLoggerCompanion.getWorkerTag(): String =
    "Swiftly_Analytics_Worker_Tag"

fun SwiftlyAnalyticsEventLogger.EventLoggerCompanion.getPeriodicWorkerTag(): String {
    return "Swiftly_Analytics_Periodic_Worker_Tag"
}

fun SwiftlyAnalyticsEventLogger.getLoggerName(): String? {
    return AppContextHolder.appContext?.getString(R.string.swiftly_analytics)
}

internal fun SwiftlyAnalyticsEventLogger.enqueuePendingTelemetry() {
    // A missing context throws IllegalStateException instead of quietly skipping scheduling.
    val appContext = AppContextHolder.appContext ?: throw IllegalStateException("Must initialize AndroidAdsContextInitializer")
    val workManager = WorkManager.getInstance(appContext)
    val workRequest = buildPendingTelemetryWorkRequest(context = appContext)

    // APPEND_OR_REPLACE chains this request after any unfinished work under the same name, or
    // starts a new chain if that work failed or was cancelled.
    workManager.enqueueUniqueWork(
        SwiftlyAnalyticsEventLogger.getWorkerTag(),
        ExistingWorkPolicy.APPEND_OR_REPLACE,
        workRequest
    )
}

private fun buildPendingTelemetryWorkRequest(context: Context): OneTimeWorkRequest {
    val constraints = Constraints
        .Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    val backoffDelaySeconds = 2L
    val retryLimitResId = R.integer.swiftly_analytics_retry_limit
    val retryLimit = context.resources.getInteger(retryLimitResId)

    // The request runs only with a connected network, starts two seconds after enqueueing, and
    // takes its retry limit from resources.
    val workRequestBuilder = PendingTelemetryWorker.applyRetryLimit(
        OneTimeWorkRequestBuilder<PendingTelemetryWorker>()
            .setConstraints(constraints)
            .setInitialDelay(backoffDelaySeconds, TimeUnit.SECONDS),
        retryLimit
    )

    return workRequestBuilder.build()
}
