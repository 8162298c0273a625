package app.logging

import android.app.Application
import com.fsryan.tools.logging.android.ContextSpecificDevMetricsLogger
import com.fsryan.tools.logging.android.ContextSpecificEventLogger
import analytics.AnalyticsClient

/**
 * Adds the app's loggers, then each logger class is handed this application through initialize.
 */
fun Application.registerLoggers() {
    Logger.addLogger(NewRelicLogger)
    AnalyticsClient.addLogger(FirebaseEventLogger)
    Logger.onLoggersOfType(ContextSpecificDevMetricsLogger::class) {
        initialize(this@registerLoggers)
    }
    AnalyticsClient.onLoggersOfType(ContextSpecificEventLogger::class) {
        initialize(this@registerLoggers)
    }
}

/** [registerLoggers] for callers that hand the application in. */
object LoggerRegistration {
    fun registerLoggers(application: Application) = application.registerLoggers()
}
