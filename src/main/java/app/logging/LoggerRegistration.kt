package app.logging

import android.app.Application
import com.fsryan.tools.logging.android.ContextSpecificDevMetricsLogger
import com.fsryan.tools.logging.android.ContextSpecificEventLogger
import k6.a_2
import k6.d_2

/**
 * Each logger class is handed this application through e.
 */
fun Application.registerLoggers() {
    a_2.h(ContextSpecificDevMetricsLogger::class) {
        e(this@registerLoggers)
    }
    d_2.k(ContextSpecificEventLogger::class) {
        e(this@registerLoggers)
    }
}
