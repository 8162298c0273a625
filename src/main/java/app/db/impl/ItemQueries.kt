/*
 * Writes rows of the items table and looks up an item's _id by its externalId and type, running
 * each statement through the shared SqlDriver. Both writers bind their arguments by position and
 * execute. They then call notifyQueries with the same identifier and hand it listener lists held
 * by other query objects on the database, so queries reading those tables re-run. The lookup query
 * registers in this class's own queries list, which getQueries exposes to other classes.
 */
package app.db.impl

import app.db.ListMutationApi
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ItemQueries(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), ListMutationApi {
    /**
     * Listener list for queries built here; copyOnWriteList lets a notification walk it while
     * queries register or leave.
     */
    private val queries: MutableList<Query<*>> = copyOnWriteList()
    override fun updateListItem(
        externalId: String,
        type: String,
        thumbnail: String?,
        description: String,
        primaryDecorator: String?,
        secondaryDecorator: String?,
        tag: String?,
        _id: Long
    ) {
        // Bind indexes follow the order of the ? markers, so the parameter count of 8 must match
        // the eight binds below; nullable columns such as thumbnail bind as SQL NULL when null.
        driver.execute(
            736863383,
            """
        |UPDATE items
        |SET externalId = ?,
        |    type = ?,
        |    thumbnail = ?,
        |    description = ?,
        |    primaryDecorator = ?,
        |    secondaryDecorator = ?,
        |    tag = ?
        |WHERE _id = ?
            """.trimMargin(),
            8
        ) {
            bindString(1, externalId)
            bindString(2, type)
            bindString(3, thumbnail)
            bindString(4, description)
            bindString(5, primaryDecorator)
            bindString(6, secondaryDecorator)
            bindString(7, tag)
            bindLong(8, _id)
        }
        // Re-run the queries that read the changed rows.
        notifyQueries(736863383) {
            // The lambda builds the list only when notifyQueries calls it, so it picks up
            // listeners registered by then; inside a transaction the library holds the
            // notification until commit.
            database.orderingQueries.listItemQueries
                .plus(database.listItemRepository.getQueries())
                .plus(database.searchQueries.allListItemListeners)
        }
    }

    override fun addListItem(
        externalId: String,
        type: String,
        thumbnail: String?,
        description: String,
        primaryDecorator: String?,
        secondaryDecorator: String?,
        tag: String?
    ) {
        // _id is not in the column list, so this insert supplies no value for it.
        driver.execute(
            1998960263,
            """
        |INSERT INTO items(
        |    externalId,
        |    type,
        |    thumbnail,
        |    description,
        |    primaryDecorator,
        |    secondaryDecorator,
        |    tag
        |) VALUES (?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            7
        ) {
            bindString(1, externalId)
            bindString(2, type)
            bindString(3, thumbnail)
            bindString(4, description)
            bindString(5, primaryDecorator)
            bindString(6, secondaryDecorator)
            bindString(7, tag)
        }
        notifyQueries(1998960263) {
            database.orderingQueries.listItemQueries
                .plus(database.listItemRepository.getQueries())
                .plus(database.searchQueries.allListItemListeners)
        }
    }

    /**
     * Yields one _id for each row matching both externalId and type, or no rows if none match; the
     * !! throws if a row's _id is NULL.
     */
    override fun findIdByExternalId(
        externalId: String,
        type: String
    ): Query<Long> = ItemIdByExternalIdAndTypeQuery(externalId, type) { cursor ->
        cursor.getLong(0)!!
    }

    fun getQueries(): MutableList<Query<*>> = queries
    private inner class ItemIdByExternalIdAndTypeQuery<T : Any>(
        val externalId: String,
        val type: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(queries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 1324496939,
            sql = """
        |SELECT _id
        |FROM items
        |WHERE externalId = ? AND type = ?
            """.trimMargin(),
            parameters = 2
        ) {
            bindString(1, externalId)
            bindString(2, type)
        }

        override fun toString(): String = "Items.sq:getItemIdByExternalIdAndType"
    }
}
