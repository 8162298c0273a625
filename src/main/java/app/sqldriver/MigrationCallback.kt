/*
 * Pairs a schema version with a driver action to run once migration reaches it.
 */
package app.sqldriver

class MigrationCallback(val version: Int, val callback: (SqlDriver) -> Unit)
