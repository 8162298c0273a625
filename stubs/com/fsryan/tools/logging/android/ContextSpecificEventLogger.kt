// Stand-in for the fsryan logging library's Android event-logger type (not served by any registry):
// an analytics event logger that needs the application context before it can log.
package com.fsryan.tools.logging.android

import android.content.Context
import analytics.AnalyticsEventLogger

interface ContextSpecificEventLogger : AnalyticsEventLogger {
    fun initialize(context: Context)
}
