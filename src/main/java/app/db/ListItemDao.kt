/*
 * Declares the queries on the rows that link a list to an item: finding a link's id, reading the
 * joined item through the caller's mapper, and setting its completed and deleted times either by
 * list and item ids or by row id.
 */
package app.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ListItemDao : Transacter {
    fun setItemDeleted(deletedAt: Long?, listId: Long, itemId: Long)
    fun findListItemId(listId: Long, itemId: Long): Query<Long>
    fun <T : Any> queryItem(
        listId: Long,
        itemId: Long,
        mapper: (
            externalItemId: String,
            itemType: String,
            thumbnail: String?,
            description: String,
            primaryDecorator: String?,
            secondaryDecorator: String?,
            tag: String?,
            completedAt: Long?,
            deletedAt: Long?,
        ) -> T,
    ): Query<T>
    fun updateItemStatus(listId: Long, itemId: Long, completedAt: Long?, deletedAt: Long?)
    fun updateItemStatusById(completedAt: Long?, deletedAt: Long?, _id: Long)
}
