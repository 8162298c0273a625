/*
 * Reads and writes listItems rows, joining items for the full item view. Each write runs one SQL
 * statement through the shared driver, then calls notifyQueries with listener lists from this
 * object and from two sibling query objects reached through database, so live queries over list
 * items re-run. The two read methods return Query objects built on private inner classes; each
 * registers in its own listener list and runs its SELECT on every execute, mapping columns through
 * a lambda.
 */
package app.db.impl

import app.db.ListItemDao

@Suppress("ClassName")
internal class ListItemQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: com.squareup.sqldelight.db.SqlDriver,
) : ListItemDao, com.squareup.sqldelight.TransacterImpl(driver) {
    /**
     * ListItemIdQuery instances register here; copy-on-write lists let queries join or leave while
     * a notification is iterating them.
     */
    val listItemIdListeners: MutableList<com.squareup.sqldelight.Query<*>> = com.squareup.sqldelight.internal.copyOnWriteList()

    val listItemListeners: MutableList<com.squareup.sqldelight.Query<*>> = com.squareup.sqldelight.internal.copyOnWriteList()

    /**
     * ListItemQuery instances register here, so the write methods below refresh the joined item
     * view.
     */
    val allListItemListeners: MutableList<com.squareup.sqldelight.Query<*>> = com.squareup.sqldelight.internal.copyOnWriteList()

    /**
     * Sets deletedAt on the row for this list and item, or clears it when given null. The unique
     * index on (listId, itemId) limits the match to one row; when none matches, nothing changes,
     * yet listeners are still notified.
     */
    override fun setItemDeleted(
        deletedAt: Long?,
        listId: Long,
        itemId: Long,
    ) {
        driver.execute(
            605858162,
            """UPDATE listItems
                  |  SET deletedAt = ?
                  |  WHERE listId = ?
                  |  AND itemId = ?""".trimMargin(),
            3,
        ) {
            bindLong(1, deletedAt)
            bindLong(2, listId)
            bindLong(3, itemId)
        }
        // Notify the queries that read the changed rows
        notifyQueries(605858162) {
            // Inside a transaction, TransacterImpl holds these notifications until it commits, so
            // listeners do not re-run between statements of one batch.
            database.searchQueries.listItemListeners +
                database.searchQueries.listItemIdListeners +
                database.orderingQueries.orderingQueries +
                database.orderingQueries.listItemQueries +
                database.searchQueries.allListItemListeners
        }
    }

    /**
     * Inserts a new listItems row carrying both timestamps, either of which may be null. A second
     * call with the same listId and itemId is rejected by the unique index, so it cannot change an
     * existing row's status.
     */
    override fun updateItemStatus(
        listId: Long,
        itemId: Long,
        completedAt: Long?,
        deletedAt: Long?,
    ) {
        driver.execute(
            1579366727,
            """INSERT INTO listItems(
                |    listId,
                |    itemId,
                |    completedAt,
                |    deletedAt
                |) VALUES (?, ?, ?, ?)""".trimMargin(),
            4,
        ) {
            bindLong(1, listId)
            bindLong(2, itemId)
            bindLong(3, completedAt)
            bindLong(4, deletedAt)
        }
        // Notify the queries that read the changed rows
        notifyQueries(1579366727) {
            database.searchQueries.listItemListeners +
                database.searchQueries.listItemIdListeners +
                database.orderingQueries.orderingQueries +
                database.orderingQueries.listItemQueries +
                database.searchQueries.allListItemListeners
        }
    }

    /**
     * Overwrites both timestamps of the one row picked by primary key, so passing null for either
     * clears it; the id can come from findListItemId.
     */
    override fun updateItemStatusById(
        completedAt: Long?,
        deletedAt: Long?,
        _id: Long,
    ) {
        driver.execute(
            1126408023,
            """UPDATE listItems
                |SET completedAt = ?,
                |    deletedAt = ?
                |WHERE _id = ?""".trimMargin(),
            3,
        ) {
            bindLong(1, completedAt)
            bindLong(2, deletedAt)
            bindLong(3, _id)
        }
        // Notify the queries that read the changed rows
        notifyQueries(1126408023) {
            database.searchQueries.listItemListeners +
                database.searchQueries.listItemIdListeners +
                database.orderingQueries.orderingQueries +
                database.orderingQueries.listItemQueries +
                database.searchQueries.allListItemListeners
        }
    }

    /**
     * The non-null assertion holds because _id is a NOT NULL primary key; with no matching row the
     * query yields no result rather than null.
     */
    override fun findListItemId(
        listId: Long,
        itemId: Long,
    ): com.squareup.sqldelight.Query<Long> =
        ListItemIdQuery(
            listId = listId,
            itemId = itemId,
        ) { cursor ->
            cursor.getLong(0)!!
        }

    /**
     * Cursor indexes follow the SELECT's column order: the three NOT NULL item columns are
     * asserted, while the nullable ones and both timestamps pass through as possibly null.
     */
    override fun <T : Any> queryItem(
        listId: Long,
        itemId: Long,
        mapper: (
            externalId: String,
            type: String,
            thumbnail: String?,
            description: String,
            primaryDecorator: String?,
            secondaryDecorator: String?,
            tag: String?,
            completedAt: Long?,
            deletedAt: Long?,
        ) -> T,
    ): com.squareup.sqldelight.Query<T> =
        ListItemQuery(
            listId = listId,
            itemId = itemId,
        ) { cursor ->
            mapper(
                cursor.getString(0)!!,
                cursor.getString(1)!!,
                cursor.getString(2),
                cursor.getString(3)!!,
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6),
                cursor.getLong(7),
                cursor.getLong(8),
            )
        }

    /**
     * Parameters are kept as fields so every re-execution after a notification binds the same
     * listId and itemId.
     */
    private inner class ListItemIdQuery<out T : Any>(
        val listId: Long,
        val itemId: Long,
        mapper: (com.squareup.sqldelight.db.SqlCursor) -> T,
    ) : com.squareup.sqldelight.Query<T>(listItemIdListeners, mapper) {
        override fun execute(): com.squareup.sqldelight.db.SqlCursor =
            driver.executeQuery(
                -1195418736,
                """SELECT _id
                  |FROM listItems
                  |WHERE listId = ? AND itemId = ?""".trimMargin(),
                2,
            ) {
                bindLong(1, listId)
                bindLong(2, itemId)
            }

        override fun toString(): String = "ListItems.sq:getListItemIdByListIdAndItemId"
    }

    private inner class ListItemQuery<out T : Any>(
        val listId: Long,
        val itemId: Long,
        mapper: (com.squareup.sqldelight.db.SqlCursor) -> T,
    ) : com.squareup.sqldelight.Query<T>(allListItemListeners, mapper) {
        /**
         * The inner JOIN drops a listItems row whose itemId has no matching items row, so such a
         * pair yields nothing here.
         */
        override fun execute(): com.squareup.sqldelight.db.SqlCursor =
            driver.executeQuery(
                2039739937,
                """SELECT
                      |      items.externalId,
                      |      items.type,
                      |      items.thumbnail,
                      |      items.description,
                      |      items.primaryDecorator,
                      |      items.secondaryDecorator,
                      |      items.tag,
                      |      listItems.completedAt,
                      |      listItems.deletedAt
                      |  FROM listItems
                      |      JOIN items ON listItems.itemId = items._id
                      |  WHERE listItems.listId = ? AND listItems.itemId = ?""".trimMargin(),
                2,
            ) {
                bindLong(1, listId)
                bindLong(2, itemId)
            }

        override fun toString(): String = "ListItems.sq:getListItemByItemIdAndListId"
    }
}
