/*
 * Writes and looks up rows of the lists table through the shared driver. Inserts and deletes
 * notify listener lists after running, and findListId returns a Query registered in listListeners,
 * so it re-runs when lists change.
 */
package app.db.impl

import app.db.ListDao

@Suppress("ClassName")
internal class ListQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: com.squareup.sqldelight.db.SqlDriver,
) : ListDao, com.squareup.sqldelight.TransacterImpl(driver) {
    val listListeners: MutableList<com.squareup.sqldelight.Query<*>> = com.squareup.sqldelight.internal.copyOnWriteList()

    /**
     * No constraint makes (userId, chainId, name) unique, so calling this twice with the same
     * values adds two rows with different AUTOINCREMENT ids.
     */
    override fun insertList(
        userId: String,
        chainId: String,
        name: String,
    ) {
        driver.execute(
            36212519,
            """INSERT INTO lists(
                     |    userId,
                     |    chainId,
                     |    name
                     |) VALUES (?, ?, ?)""".trimMargin(),
            3,
        ) {
            bindString(1, userId)
            bindString(2, chainId)
            bindString(3, name)
        }
        // Notify the queries that read the changed rows
        notifyQueries(36212519) {
            database.orderingQueries.listItemQueries +
                database.offerQueries.listListeners
        }
    }

    /**
     * Removes every row matching all three values. The ON DELETE CASCADE clauses on listItems and
     * listItemOrdering can remove their rows too, which is why listeners over list items are
     * notified as well.
     */
    override fun deleteList(
        userId: String,
        chainId: String,
        name: String,
    ) {
        driver.execute(
            834636057,
            """DELETE FROM lists
                |WHERE userId = ? AND chainId = ? AND name = ?""".trimMargin(),
            3,
        ) {
            bindString(1, userId)
            bindString(2, chainId)
            bindString(3, name)
        }
        // Notify the queries that read the changed rows
        notifyQueries(834636057) {
            database.searchQueries.listItemListeners +
                database.searchQueries.listItemIdListeners +
                database.settingsQueries.orderingQueries +
                database.settingsQueries.listItemQueries +
                database.orderingQueries.listItemQueries +
                database.searchQueries.allListItemListeners +
                database.offerQueries.listListeners
        }
    }

    /**
     * Matching is exact, and SQLite's default text comparison is case-sensitive; if duplicate
     * lists exist, the query yields more than one id.
     */
    override fun findListId(
        userId: String,
        chainId: String,
        name: String,
    ): com.squareup.sqldelight.Query<Long> =
        ListIdQuery(
            userId = userId,
            chainId = chainId,
            name = name,
        ) { cursor ->
            cursor.getLong(0)!!
        }

    private inner class ListIdQuery<out T : Any>(
        val userId: String,
        val chainId: String,
        val name: String,
        mapper: (com.squareup.sqldelight.db.SqlCursor) -> T,
    ) : com.squareup.sqldelight.Query<T>(listListeners, mapper) {
        /**
         * The values captured in ListIdQuery are bound on each execute, so a re-run after
         * insertList or deleteList repeats the same lookup.
         */
        override fun execute(): com.squareup.sqldelight.db.SqlCursor =
            driver.executeQuery(
                2118323073,
                """SELECT _id
                  |FROM lists
                  |WHERE lists.userId = ?
                  |    AND lists.chainId = ?
                  |    AND lists.name = ?""".trimMargin(),
                3,
            ) {
                bindString(1, userId)
                bindString(2, chainId)
                bindString(3, name)
            }

        override fun toString(): String = "Lists.sq:getListIdByName"
    }
}
