/*
 * Upgrades a schema in steps and stops after each callback's version to run that callback's
 * action.
 */
package app.sqldriver

fun SqlDriver.Schema.migrate(
    driver: SqlDriver,
    oldVersion: Int,
    newVersion: Int,
    vararg callbacks: MigrationCallback,
) {
    var oVersion = oldVersion

    callbacks
        .filter { oVersion <= it.version && it.version < newVersion }
        .sortedBy { it.version }
        .forEach { callback ->
            onUpgrade(driver, oVersion, callback.version + 1)
            callback.callback(driver)
            oVersion = callback.version + 1
        }

    if (oVersion < newVersion) {
        onUpgrade(driver, oVersion, newVersion)
    }
}
