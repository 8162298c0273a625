/*
 * Provides one process-wide SQLite-backed TelemetryDao, created on first use by Kotlin's
 * synchronized lazy.
 */
package com.caltano.platform.framework.ads.data

import app.ads.PendingTelemetrySharedDb

internal fun TelemetryDao.Companion.telemetryDao(): TelemetryDao = telemetryDaoLazy.value

private val telemetryDaoLazy = lazy {
    SQLitePendingTelemetryDataSource(PendingTelemetrySharedDb())
}
