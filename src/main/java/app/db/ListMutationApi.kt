package app.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Write operations on the items table; an item is identified by its external id and type.
 */
interface ListMutationApi : Transacter {
    fun addListItem(
        externalId: String,
        type: String,
        thumbnail: String?,
        description: String,
        primaryDecorator: String?,
        secondaryDecorator: String?,
        tag: String?,
    )

    /**
     * Takes the same fields as addListItem, plus the local listItemId of the row to update.
     */
    fun updateListItem(
        externalId: String,
        type: String,
        thumbnail: String?,
        description: String,
        primaryDecorator: String?,
        secondaryDecorator: String?,
        tag: String?,
        _id: Long,
    )
    fun findIdByExternalId(externalId: String, type: String): Query<Long>

}
