package app.db

import zd.b_2
import zd.f_2

/**
 * Write operations on list items identified by external list, item and chain ids.
 */
interface ListMutationApi : f_2 {
    fun addListItem(
        externalListId: String,
        externalItemId: String,
        externalChainId: String,
        name: String,
        price: String,
        oldPrice: String,
        imageUrl: String,
    )

    /**
     * Takes the same fields as addListItem, plus the local listItemId of the row to update.
     */
    fun updateListItem(
        externalListId: String,
        externalItemId: String,
        externalChainId: String,
        name: String,
        price: String,
        oldPrice: String,
        imageUrl: String,
        listItemId: Long,
    )
    fun findIdByExternalId(externalId: String, type: String): b_2<Long>

}
