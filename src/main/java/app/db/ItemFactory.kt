/*
 * Builds offers as ListItemData through companion extensions on Offer; the write-in builders fill
 * in defaults and pass the fixed type "WRITE_IN" to newItem.
 */
package app.db

import offers.model.Offer
import java.util.UUID

/**
 * extensibleProperties defaults to an empty map, which is what row mapping gets, since it passes
 * none.
 */
fun Offer.Companion.newItem(
    id: String,
    thumbnail: String?,
    description: String,
    primaryDecorator: String?,
    secondaryDecorator: String?,
    tag: String?,
    type: String,
    completedAt: Long?,
    deletedAt: Long?,
    extensibleProperties: Map<String, Any> = mapOf(),
): Offer = ListItemData(
    id,
    thumbnail,
    description,
    primaryDecorator,
    secondaryDecorator,
    tag,
    type,
    completedAt,
    deletedAt,
    extensibleProperties,
)

/**
 * A call without an id draws a fresh random UUID, so two write-ins with the same text get
 * different ids.
 */
fun Offer.Companion.newWriteInItem(
    id: String = UUID.randomUUID().toString(),
    thumbnail: String? = null,
    description: String,
    primaryDecorator: String? = null,
    secondaryDecorator: String? = null,
    tag: String? = null,
    completedAt: Long? = null,
    deletedAt: Long? = null,
) = newItem(
    id,
    thumbnail,
    description,
    primaryDecorator,
    secondaryDecorator,
    tag,
    "WRITE_IN",
    completedAt,
    deletedAt,
)

/**
 * The write-in item for what the user typed: its name is the item's description.
 */
fun Offer.Companion.createWriteInItem(name: String): Offer = newWriteInItem(description = name)
