/*
 * Declares list-order queries on a Transacter, so callers can also run them inside transactions.
 */
package app.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Reads a list's items in the order that listItemOrdering gives them.
 */
interface ListOrderDao : Transacter {
    /**
     * Returns a Query, which runs when it is executed or observed rather than at this call.
     */
    fun getOrderedListItemIdsByListId(listId: Long): Query<Long>

    /**
     * Each row's columns go to mapper, which builds T from them.
     */
    fun <T : Any> getListItems(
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
    ): Query<T>
}
