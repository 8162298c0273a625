/*
 * Database interface that exposes the pending-telemetry queries. Its companion gets the schema and
 * builds instances through KClass extensions from app.telemetry; building needs a driver and the
 * payload adapter holder.
 */
package app.ads

import app.telemetry.createDatabase
import app.telemetry.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface PendingTelemetryDatabase : Transacter {
  val queries: PendingTelemetryQueries

  companion object {
    fun schema(): SqlDriver.Schema = PendingTelemetryDatabase::class.schema()

    fun create(driver: SqlDriver, pendingTelemetryAdapter: PayloadAdapterHolder): PendingTelemetryDatabase =
      PendingTelemetryDatabase::class.createDatabase(driver, pendingTelemetryAdapter)
  }
}
