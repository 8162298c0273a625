/*
 * Returns the one shared ItemMapperFunction, typed with the parameter names that queryItem's
 * mapper uses.
 */
package app.db

import offers.model.Offer

fun itemMapper(): (
    externalItemId: String,
    itemType: String,
    thumbnail: String?,
    description: String,
    primaryDecorator: String?,
    secondaryDecorator: String?,
    tag: String?,
    completedAt: Long?,
    deletedAt: Long?,
) -> Offer = ItemMapperFunction
