/*
 * Defines the SQLite database behind pending telemetry. It is a transacter that owns one
 * PendingTelemetryQueries instance, plus a schema that creates the single pendingTelemetry table.
 */
package app.telemetry.pending

import com.squareup.sqldelight.TransacterImpl
import app.sqldriver.SqlDriver
import ads.telemetry.PayloadAdapterHolder
import telemetry.TelemetryDatabase

class PendingTelemetryDatabase(
  driver: SqlDriver,
  val pendingTelemetryAdapter: PayloadAdapterHolder,
) : TransacterImpl(driver), TelemetryDatabase {
  /**
   * Created once and shared. The queries read their listener lists back through telemetryTracker,
   * so it must return this same instance.
   */
  private val queries: PendingTelemetryQueries = PendingTelemetryQueries(this, driver)

  override val telemetryTracker: PendingTelemetryQueries
    get() = queries

  public object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      // New rows start with retryCount 0 and state CHECKED_IN, so inserts need not set either
      // column.
      driver.execute(null, """
          |CREATE TABLE pendingTelemetry(
          |    telemetryId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT DEFAULT(0),
          |    timeStamp INTEGER NOT NULL,
          |    tenantId TEXT NOT NULL,
          |    appInstallId TEXT NOT NULL,
          |    userId TEXT NOT NULL,
          |    eventName TEXT NOT NULL,
          |    retryCount INTEGER NOT NULL DEFAULT(0),
          |    state TEXT NOT NULL DEFAULT('CHECKED_IN'),
          |    payload TEXT NOT NULL
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ) {
    }
  }
}
