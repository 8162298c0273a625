/*
 * Opens one pending-telemetry database per instance on first use and runs work against it. perform
 * calls initDatabase first. initDatabase takes the schema, gets a driver from driverProvider under
 * dbName, and wraps it with the map payload adapter; the default provider is provideDbDriver,
 * which needs appContext set. Later calls reuse that database.
 */
package app.ads

import com.squareup.sqldelight.db.SqlDriver

class PendingTelemetrySharedDb(
  private val dbName: String = "swiftly_platform_ads_telemetry.db",
  private val driverProvider: suspend (SqlDriver.Schema, String) -> SqlDriver = ::provideDbDriver,
) {
  private var database: PendingTelemetryDatabase? = null

  private fun createDatabase(driver: SqlDriver): PendingTelemetryDatabase =
    PendingTelemetryDatabase.create(
      driver = driver,
      pendingTelemetryAdapter = PayloadAdapterHolder(PayloadAdapters.createMapPayloadAdapter()),
    )

  suspend fun initDatabase() {
    // Once a database exists, no new driver is opened, so repeated perform calls share one
    // connection.
    if (database != null) return
    val schema = PendingTelemetryDatabase.schema()
    val driver = driverProvider(schema, dbName)
    database = createDatabase(driver)
  }

  suspend fun <R> perform(block: suspend PendingTelemetryDatabase.() -> R): R {
    initDatabase()
    // The !! holds because initDatabase returned normally, which leaves database set.
    return block(database!!)
  }
}
