/*
 * Reports an added list item as an ItemUpdate: chainId becomes itemType, userId becomes category,
 * and the item's type becomes externalItemId.
 */
package app.db

import offers.model.Offer

data class ListItemAddedChangeEvent(val userId: String, val chainId: String, val listItem: Offer) : ItemUpdate {
    override val externalItemId: String
        get() = listItem.type!!

    override val itemType: String
        get() = chainId

    override val category: String
        get() = userId

    override val itemId: String
        get() = listItem.id

}
