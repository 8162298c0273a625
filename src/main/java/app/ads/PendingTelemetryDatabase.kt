package app.ads

import app.ads.impl.newInstance
import app.ads.impl.schema
import com.squareup.sqldelight.Transacter
import app.sqldriver.SqlDriver

interface PendingTelemetryDatabase : Transacter {
  val queries: PendingTelemetryQueries

  companion object {
    /**
     * initDatabase hands this schema to the driver provider before create runs.
     */
    fun schema(): SqlDriver.Schema = PendingTelemetryDatabase::class.schema

    fun create(driver: SqlDriver, pendingTelemetryAdapter: PayloadAdapterHolder): PendingTelemetryDatabase =
      PendingTelemetryDatabase::class.newInstance(driver, pendingTelemetryAdapter)
  }
}
