package app.db

import com.squareup.sqldelight.Query as b_2
import com.squareup.sqldelight.Transacter as f_2

interface ListRepository : f_2 {
    /**
     * The list is addressed by its external id, and the item by its local id.
     */
    fun setListItemPosition(externalListId: Long, listItemId: Long, position: Long)
    fun observeListItemId(listId: Long, listItemId: Long): b_2<Long>
    fun removeListItem(externalListId: Long, listItemId: Long)
    fun clearAll()
}
