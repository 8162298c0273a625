/*
 * Reports a deleted list item as an ItemUpdate. externalItemId uses the item's type and throws
 * when it is null.
 */
package app.db

import offers.model.Offer

data class ListItemDeletedChangeEvent(
    val userId: String,
    val chainId: String,
    val listItem: Offer
) : ItemUpdate {
    override val externalItemId: String
        get() = listItem.type!!

    override val itemType: String
        get() = chainId

    override val category: String
        get() = userId

    override val itemId: String
        get() = listItem.id

}
