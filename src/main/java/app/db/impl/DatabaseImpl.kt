/*
 * Builds the SQLDelight database that hands five query objects the same driver, and defines the
 * SQLite schema behind them. DatabaseImpl extends TransacterImpl, and each query object receives
 * this instance so its writes can notify listener lists held by the others. Schema creates four
 * tables and two unique indexes on a fresh database, and for databases below version 2 it rebuilds
 * listItemOrdering with its rows kept.
 */
package app.db.impl

import app.db.ListDatabase

internal class DatabaseImpl(
    driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver),
    ListDatabase {
    /**
     * Each query object gets this instance and the same driver; the writes in ListItemQueriesImpl
     * and ListQueriesImpl reach their siblings' listener lists through these properties.
     */
    public override val listItemRepository: ItemQueries = ItemQueries(this, driver)

    public override val orderingQueries: ListItemQueries = ListItemQueries(this, driver)

    public override val settingsQueries: ListItemOrderingQueries = ListItemOrderingQueries(this, driver)

    public override val searchQueries: ListItemQueriesImpl = ListItemQueriesImpl(this, driver)

    public override val offerQueries: ListQueriesImpl = ListQueriesImpl(this, driver)

    /**
     * The driver side calls create on an empty database and migrate when the stored version is
     * older than version.
     */
    internal object Schema : com.squareup.sqldelight.db.SqlDriver.Schema {
        // SQLite resolves foreign-key targets when rows are written, so referencing listItems
        // before it exists is allowed. Each list numbers its own ordinals, so two lists may use the same one.
        private val listItemOrderingTable = """
            |CREATE TABLE listItemOrdering (
            |    listId INTEGER NOT NULL,
            |    listItemId INTEGER NOT NULL,
            |    ordinal INTEGER NOT NULL,
            |
            |    PRIMARY KEY (listId, listItemId),
            |
            |    FOREIGN KEY (listId) REFERENCES lists(_id) ON DELETE CASCADE,
            |    FOREIGN KEY (listItemId) REFERENCES listItems(_id) ON DELETE CASCADE
            |)
            """.trimMargin()
        private const val listItemOrderingIndex =
            """CREATE UNIQUE INDEX listItemOrderingListIdListItemIdOrdinal_index ON listItemOrdering(listId, listItemId, ordinal)"""

        // Schema version
        public override val version: Int get() = 2

        // Creates the tables and indexes
        public override fun create(driver: com.squareup.sqldelight.db.SqlDriver): Unit {
        driver.execute(null, """
            |CREATE TABLE lists (
            |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    userId TEXT NOT NULL,
            |    chainId TEXT NOT NULL,
            |    name TEXT NOT NULL DEFAULT "",
            |    type TEXT DEFAULT "SHOPPING"
            |)
            """.trimMargin(), 0)
        driver.execute(null, listItemOrderingTable, 0)
        driver.execute(null, """
            |CREATE TABLE listItems (
            |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    listId INTEGER NOT NULL,
            |    itemId INTEGER NOT NULL,
            |    completedAt INTEGER DEFAULT NULL,
            |    deletedAt INTEGER DEFAULT NULL,
            |
            |    FOREIGN KEY (listId) REFERENCES lists(_id) ON DELETE CASCADE,
            |    FOREIGN KEY (itemId) REFERENCES items(_id) ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // The constraint lets one externalId appear under several types but only once per type, so
        // a second row with the same externalId and type is rejected.
        driver.execute(null, """
            |CREATE TABLE items (
            |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    externalId TEXT NOT NULL,
            |    type TEXT NOT NULL,
            |    thumbnail TEXT DEFAULT NULL,
            |    description TEXT NOT NULL,
            |    primaryDecorator TEXT DEFAULT NULL,
            |    secondaryDecorator TEXT DEFAULT NULL,
            |    tag TEXT DEFAULT NULL,
            |
            |    CONSTRAINT externalIdTypeConstraint UNIQUE (externalId, type)
            |)
            """.trimMargin(), 0)
        driver.execute(null, listItemOrderingIndex, 0)
        // One listItems row per (listId, itemId), which is why findListItemId and queryItem yield
        // at most one row and a repeated insert of a pair fails.
        driver.execute(null, """CREATE UNIQUE INDEX listItemsListIdItemId_index ON listItems(listId, itemId)""",
            0)
    }

        // Version 1 kept each ordinal unique across all lists; its ordering table is rebuilt without that, rows kept
        public override fun migrate(
      driver: com.squareup.sqldelight.db.SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ): Unit {
        // Only the step into version 2 exists, so any oldVersion below 2 runs it once and
        // newVersion is not read; going from 1 to 2 rebuilds, from 2 to 2 does nothing.
        if (oldVersion < 2) {
            driver.execute(null, """ALTER TABLE listItemOrdering RENAME TO listItemOrderingOld""", 0)
            driver.execute(null, listItemOrderingTable, 0)
            // An INSERT without a conflict clause aborts if a copied row breaks the new primary
            // key.
            driver.execute(null, """INSERT INTO listItemOrdering SELECT listId, listItemId, ordinal FROM listItemOrderingOld""", 0)
            driver.execute(null, """DROP TABLE listItemOrderingOld""", 0)
            // SQLite drops a table's indexes together with the table, so the index is created here
            // on the new table after the old one is gone.
            driver.execute(null, listItemOrderingIndex, 0)
        }
        }
    }
}
