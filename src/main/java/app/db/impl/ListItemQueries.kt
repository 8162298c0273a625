/*
 * Reads list contents in ordinal order by joining listItemOrdering to listItems, and for the full
 * view also to lists and items. One query returns the listItems ids of a list given its numeric
 * id. The other finds lists by userId, chainId and name, and passes the nine columns of each of
 * their rows to a caller's mapper. Each query registers in its own listener list, listItemQueries
 * or orderingQueries, which writers elsewhere can notify to make it re-run.
 */
package app.db.impl

import app.db.ListOrderDao
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ListItemQueries(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), ListOrderDao {
    val listItemQueries: MutableList<Query<*>> = copyOnWriteList()
    val orderingQueries: MutableList<Query<*>> = copyOnWriteList()
    /**
     * Ordered by ordinal: ordinals 5, 0 and 2 for ids 11, 12 and 13 come back as 12, 13, 11;
     * unlike getListItems, this query keeps rows whose deletedAt is set.
     */
    override fun getOrderedListItemIdsByListId(listId: Long): Query<Long> =
        OrderedListItemIdsQuery(listId) { cursor ->
            cursor.getLong(0)!!
        }

    /**
     * Cursor indexes 0 to 8 follow the SELECT order; externalId, type and description use !! and
     * throw if NULL, and since the WHERE keeps only rows with deletedAt IS NULL, deleted_at always
     * reaches the mapper as null.
     */
    override fun <T : Any> getListItems(
        userId: String,
        chainId: String,
        name: String,
        mapper: (
            external_id: String,
            type: String,
            thumbnail: String?,
            description: String,
            primary_decorator: String?,
            secondary_decorator: String?,
            tag: String?,
            completed_at: Long?,
            deleted_at: Long?
        ) -> T
    ): Query<T> = ListItemsQuery(userId, chainId, name) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3)!!,
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getLong(7),
            cursor.getLong(8)
        )
    }

    private inner class ListItemsQuery<T : Any>(
        val userId: String,
        val chainId: String,
        val name: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(listItemQueries, mapper) {
        /**
         * A list is matched on userId, chainId and name together; if several lists match, all
         * their items are returned, merged by ordinal.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 1018738771,
            sql = """
        |SELECT
        |    items.externalId,
        |    items.type,
        |    items.thumbnail,
        |    items.description,
        |    items.primaryDecorator,
        |    items.secondaryDecorator,
        |    items.tag,
        |    listItems.completedAt,
        |    listItems.deletedAt
        |FROM listItemOrdering
        |    JOIN lists ON listItemOrdering.listId = lists._id
        |    JOIN listItems ON listItemOrdering.listItemId = listItems._id
        |    JOIN items ON listItems.itemId = items._id
        |WHERE lists.userId = ?
        |    AND lists.chainId = ?
        |    AND lists.name = ?
        |    AND listItems.deletedAt IS NULL
        |ORDER BY
        |    listItemOrdering.ordinal ASC
            """.trimMargin(),
            parameters = 3
        ) {
            bindString(1, userId)
            bindString(2, chainId)
            bindString(3, name)
        }

        override fun toString(): String = "ListItemActions.sq:getListItems"
    }

    private inner class OrderedListItemIdsQuery<T : Any>(
        val listId: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(orderingQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 1015193273,
            sql = """
        |SELECT
        |    listItems._id
        |FROM listItemOrdering
        |    JOIN listItems ON listItemOrdering.listItemId = listItems._id
        |WHERE listItemOrdering.listId = ?
        |ORDER BY
        |    listItemOrdering.ordinal ASC
            """.trimMargin(),
            parameters = 1
        ) { bindLong(1, listId) }

        override fun toString(): String = "ListItemActions.sq:getOrderedListItemIdsByListId"
    }
}
