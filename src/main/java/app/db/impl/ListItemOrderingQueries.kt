/*
 * Maintains the listItemOrdering table, which stores an ordinal for each (listId, listItemId)
 * pair, and reads one ordinal back. The three writers insert a row, delete one pair, or delete
 * every row. Each writer then notifies the same four listener lists, two held by
 * database.settingsQueries and two by database.orderingQueries. The query from observeListItemId
 * registers in this class's orderingQueries list, and listItemQueries is exposed for other classes
 * to notify.
 */
package app.db.impl

import app.db.ListRepository
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ListItemOrderingQueries(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), ListRepository {
    /**
     * Listener lists exposed to other query classes; queries built in this class register in
     * orderingQueries.
     */
    val listItemQueries: MutableList<Query<*>> = copyOnWriteList()
    val orderingQueries: MutableList<Query<*>> = copyOnWriteList()
    /**
     * Always inserts; this statement does not update an existing row for the same pair.
     */
    override fun setListItemPosition(listId: Long, listItemId: Long, ordinal: Long) {
        driver.execute(
            -599749244,
            """
        |INSERT INTO listItemOrdering(
        |    listId,
        |    listItemId,
        |    ordinal
        |) VALUES (?, ?, ?)
            """.trimMargin(),
            3
        ) {
            bindLong(1, listId)
            bindLong(2, listItemId)
            bindLong(3, ordinal)
        }
        // Re-run the queries that read listItemOrdering.
        notifyQueries(-599749244) {
            database.settingsQueries.orderingQueries
                .plus(database.settingsQueries.listItemQueries)
                .plus(database.orderingQueries.orderingQueries)
                .plus(database.orderingQueries.listItemQueries)
        }
    }

    /**
     * Removes only the ordering row for the pair; rows in items and listItems are left as they
     * are.
     */
    override fun removeListItem(listId: Long, listItemId: Long) {
        driver.execute(
            1141255286,
            """
        |DELETE FROM listItemOrdering
        |WHERE listId = ? AND listItemId = ?
            """.trimMargin(),
            2
        ) {
            bindLong(1, listId)
            bindLong(2, listItemId)
        }
        notifyQueries(1141255286) {
            database.settingsQueries.orderingQueries
                .plus(database.settingsQueries.listItemQueries)
                .plus(database.orderingQueries.orderingQueries)
                .plus(database.orderingQueries.listItemQueries)
        }
    }

    /**
     * Deletes every ordering row across all lists; with no ? markers the parameter count is 0 and
     * no binder is passed.
     */
    override fun clearAll() {
        driver.execute(
            -1052308656,
            """DELETE FROM listItemOrdering""",
            0
        )
        notifyQueries(-1052308656) {
            database.settingsQueries.orderingQueries
                .plus(database.settingsQueries.listItemQueries)
                .plus(database.orderingQueries.orderingQueries)
                .plus(database.orderingQueries.listItemQueries)
        }
    }

    /**
     * Returns the ordinal column, not an id, for the pair: a row (listId 3, listItemId 9, ordinal
     * 2) yields 2, and a missing pair yields no rows.
     */
    override fun observeListItemId(listId: Long, listItemId: Long): Query<Long> =
        ListItemOrdinalQuery(listId, listItemId) { cursor ->
            cursor.getLong(0)!!
        }

    private inner class ListItemOrdinalQuery<T : Any>(
        val listId: Long,
        val listItemId: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(orderingQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = -1170332381,
            sql = """
        |SELECT ordinal
        |FROM listItemOrdering
        |WHERE listId = ? AND listItemId = ?
            """.trimMargin(),
            parameters = 2
        ) {
            bindLong(1, listId)
            bindLong(2, listItemId)
        }

        override fun toString(): String =
            "ListItemOrdering.sq:getListItemOrdinalByListIdAndListItemId"
    }
}
