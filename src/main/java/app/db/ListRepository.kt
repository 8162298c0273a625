/*
 * Declares list membership operations over a Transacter, so callers can group position changes and
 * removals in one transaction.
 */
package app.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ListRepository : Transacter {
    fun setListItemPosition(externalListId: Long, listItemId: Long, position: Long)
    fun observeListItemId(listId: Long, listItemId: Long): Query<Long>
    fun removeListItem(externalListId: Long, listItemId: Long)
    fun clearAll()
}
