/*
 * Backs PendingTelemetryDatabase with a single pendingTelemetry table and the schema steps that
 * build or upgrade it on a SqlDriver. Schema reports version 5. create builds the current table
 * for a fresh store, and migrate applies each version step in turn to an existing one.
 */
package app.telemetry

import app.ads.PayloadAdapterHolder
import app.ads.PendingTelemetryDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Runs transactions on the given driver and exposes one queries instance, which uses the payload
 * adapter for payload text.
 */
internal class PendingTelemetryDatabaseImpl(
    driver: SqlDriver,
    val pendingTelemetryAdapter: PayloadAdapterHolder
) : TransacterImpl(driver), PendingTelemetryDatabase {

    override val queries: PendingTelemetryQueriesImpl = PendingTelemetryQueriesImpl(this, driver)

    public object Schema : SqlDriver.Schema {
        override val version: Int
            get() = 5

        // In the current table, impressionId and eventName together form the key, so one
        // impression can hold one row per event. This version has no eventAction column.
        override fun create(driver: SqlDriver): Unit {
            driver.execute(
                null, """
        |CREATE TABLE pendingTelemetry(
        |    impressionId TEXT NOT NULL,
        |    timeStamp INTEGER NOT NULL,
        |    tenantId TEXT NOT NULL,
        |    appInstallId TEXT NOT NULL,
        |    userId TEXT NOT NULL,
        |    eventName TEXT NOT NULL,
        |    retryCount INTEGER NOT NULL DEFAULT(0),
        |    state TEXT NOT NULL DEFAULT('CHECKED_IN'),
        |    payload TEXT NOT NULL,
        |    PRIMARY KEY (impressionId, eventName)
        |)
        """.trimMargin(), 0
            )
        }

        // Each block runs when the range from oldVersion to newVersion crosses its version, so an
        // upgrade from 1 to 5 runs all four blocks in order. The last block drops the table, so
        // existing rows are discarded by any upgrade that starts at 4 or below and ends above 4.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Int,
            newVersion: Int
        ): Unit {
            if (oldVersion <= 1 && newVersion > 1) {
                driver.execute(null, """DROP TABLE pendingTelemetry""", 0)
                driver.execute(
                    null, """CREATE TABLE pendingTelemetry(
    impressionId TEXT NOT NULL PRIMARY KEY UNIQUE,
    timeStamp INTEGER NOT NULL,
    tenantId TEXT NOT NULL,
    appInstallId TEXT NOT NULL,
    userId TEXT NOT NULL,
    eventName TEXT NOT NULL,
    retryCount INTEGER NOT NULL DEFAULT(0),
    state TEXT NOT NULL DEFAULT('CHECKED_IN'),
    payload TEXT NOT NULL
)""", 0
                )
            }
            // Adds a nullable eventAction column; a later step drops and rebuilds the table with
            // it.
            if (oldVersion <= 2 && newVersion > 2) {
                driver.execute(
                    null, """ALTER TABLE pendingTelemetry
ADD COLUMN eventAction TEXT""", 0
                )
            }
            if (oldVersion <= 3 && newVersion > 3) {
                driver.execute(null, """DROP TABLE pendingTelemetry""", 0)
                driver.execute(
                    null, """CREATE TABLE pendingTelemetry(
    impressionId TEXT NOT NULL,
    timeStamp INTEGER NOT NULL,
    tenantId TEXT NOT NULL,
    appInstallId TEXT NOT NULL,
    userId TEXT NOT NULL,
    eventName TEXT NOT NULL,
    eventAction TEXT,
    retryCount INTEGER NOT NULL DEFAULT(0),
    state TEXT NOT NULL DEFAULT('CHECKED_IN'),
    payload TEXT NOT NULL,
    PRIMARY KEY (impressionId, eventName)
)""", 0
                )
            }
            // Rebuilds the table through create, so the upgraded table matches the one a fresh
            // store gets.
            if (oldVersion <= 4 && newVersion > 4) {
                driver.execute(null, """DROP TABLE pendingTelemetry""", 0)
                create(driver)
            }
        }
    }
}
