// Stand-in for the fsryan logging library's Android dev-metrics logger type (not served by any registry):
// a developer-metrics logger that needs the application context before it can log.
package com.fsryan.tools.logging.android

import android.content.Context
import logging.DevMetricsLogger

interface ContextSpecificDevMetricsLogger : DevMetricsLogger {
    fun initialize(context: Context)
}
