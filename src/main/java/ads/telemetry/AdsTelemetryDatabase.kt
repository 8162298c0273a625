/*
 * Declares the ads telemetry database, which exposes a telemetry repository, with companion
 * helpers that get its schema and build an instance from a driver and a pending telemetry adapter.
 */
package ads.telemetry

import app.telemetry.pending.createDatabase
import app.telemetry.pending.schema
import app.sqldriver.c_2
import zd.f_2

interface AdsTelemetryDatabase : f_2 {
    val telemetryTracker: TelemetryRepository

    companion object {
        fun createDriverFactory() = schema(AdsTelemetryDatabase::class)
        fun createTelemetry(driver: c_2, pendingTelemetryAdapter: PayloadAdapterHolder): AdsTelemetryDatabase =
            createDatabase(
                clazz = AdsTelemetryDatabase::class,
                driver = driver,
                pendingTelemetryAdapter = pendingTelemetryAdapter
            )
    }
}
