package app.logging

import android.app.Application
import com.fsryan.tools.logging.android.ContextSpecificDevMetricsLogger
import com.fsryan.tools.logging.android.ContextSpecificEventLogger
import analytics.AnalyticsClient

/**
 * Each logger class is handed this application through initialize.
 */
fun Application.registerLoggers() {
    Logger.onLoggersOfType(ContextSpecificDevMetricsLogger::class) {
        initialize(this@registerLoggers)
    }
    AnalyticsClient.onLoggersOfType(ContextSpecificEventLogger::class) {
        initialize(this@registerLoggers)
    }
}
