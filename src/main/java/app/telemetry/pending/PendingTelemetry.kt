/*
 * Extension functions on the TelemetryDatabase class reference that hand out the pending-telemetry
 * schema and build a PendingTelemetryDatabase from a driver and an adapter holder.
 */
package app.telemetry.pending

import app.sqldriver.SqlDriver
import kotlin.reflect.KClass
import ads.telemetry.PayloadAdapterHolder
import telemetry.TelemetryDatabase

public fun KClass<TelemetryDatabase>.schema(): SqlDriver.Schema = PendingTelemetryDatabase.Schema

public fun KClass<TelemetryDatabase>.createDatabase(
  driver: SqlDriver,
  pendingTelemetryAdapter: PayloadAdapterHolder,
): TelemetryDatabase = PendingTelemetryDatabase(
  driver = driver,
  pendingTelemetryAdapter = pendingTelemetryAdapter,
)
