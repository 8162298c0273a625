/*
 * Extension functions on the PendingTelemetryDatabase class reference that hand out
 * PendingTelemetryDatabaseImpl's Schema object and build that implementation from a driver and a
 * payload adapter holder.
 */
package app.telemetry

import app.ads.PayloadAdapterHolder
import app.ads.PendingTelemetryDatabase
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal fun KClass<PendingTelemetryDatabase>.schema(): SqlDriver.Schema = PendingTelemetryDatabaseImpl.Schema

internal fun KClass<PendingTelemetryDatabase>.createDatabase(
    driver: SqlDriver,
    pendingTelemetryAdapter: PayloadAdapterHolder
): PendingTelemetryDatabase = PendingTelemetryDatabaseImpl(driver, pendingTelemetryAdapter)
