/*
 * Reports a modified list item as an ItemUpdate. The item is held privately and read through
 * listItem, with chainId as itemType.
 */
package app.db

import offers.model.Offer

data class ListItemModifiedChangeEvent(
    val userId: String,
    val chainId: String,
    private val current: Offer,
) : ItemUpdate {
    val listItem: Offer
        get() = current
    override val externalItemId: String
        get() = current.type!!

    override val itemType: String
        get() = chainId

    override val category: String
        get() = userId

    override val itemId: String
        get() = current.id

}
