/*
 * Opens one AdsTelemetryDatabase lazily, asking driverProvider for a driver with the generated
 * schema and dbName and attaching the payload column adapter. Callers reach it through perform,
 * which initializes first and then runs their block.
 */
package ads.telemetry

import app.sqldriver.SqlDriver

/**
 * Wrapper class for [AdsTelemetryDatabase], which is created only once.
 *
 * Access to the underlying database is provided through the [perform] method.
 */
class PendingTelemetryDatabase(
    private val dbName: String = "exampleco_ads_telemetry.db",
    private val driverProvider: suspend (SqlDriver.Schema, String) -> SqlDriver =
        ::provideDbDriver
) {

    /**
     * Null until initDatabase succeeds; if driverProvider throws, it stays null and the next call
     * tries again.
     */
    private var database: AdsTelemetryDatabase? = null

    private fun createDatabase(driver: SqlDriver): AdsTelemetryDatabase =
        AdsTelemetryDatabase(
            driver,
            PayloadAdapterHolder(
                payloadAdapter = createPayloadAdapter()
            )
        )

    suspend fun initDatabase() {
        if (database == null) {
            val driver = driverProvider(
                AdsTelemetryDatabase.Schema,
                dbName
            )

            database = createDatabase(driver)
        }
    }

    suspend fun <R : Any> perform(block: suspend (AdsTelemetryDatabase) -> R): R {
        initDatabase()
        return block(database!!)
    }
}
