/*
 * Converts Offer values to ListItemDto objects and maps lists in both directions. toListItemDto
 * branches on the offer's type. The list-item type takes its title from the decoded item's product
 * summary and gets a productId attribute. The flyer type gets a string map of flyer fields. Any
 * other type uses the description as its title. Status is COMPLETED whenever completedAt is set,
 * otherwise ACTIVE.
 */
package app.list.dto

import app.data.Base64Decoder
import app.flyer.flyerItemType
import itemtypes.getListItemType
import listitems.extractListItem
import offers.model.Offer
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException

fun Offer.toListItemDto(base64: Base64Decoder): ListItemDto {
    // Decoding runs only for the list-item type; for every other type listItem stays null and is
    // never read.
    val listItem = this.takeIf { type == Offer.getListItemType() }?.extractListItem(base64)
    val name: String = if (this.type == Offer.getListItemType()) {
        // A null decoded item, summary or name yields an empty title rather than null.
        listItem?.productSummary?.name.orEmpty()
    } else {
        description.orEmpty()
    }
    val listItemAttributes: ListItemAttributes? = if (type == Offer.getListItemType()) {
        ListItemAttributes(productId = id)
    } else {
        null
    }
    // Each flyer key is added only when its source value exists, so the map can hold just flyerId.
    val customAttributes: Map<String, String>? = if (type == Offer.flyerItemType) {
        buildMap<String, String> {
            put("flyerId", id)

            secondaryDecorator?.let {
                put("flyerImageUrl", it)
            }
            // Only a String value is copied as is; a missing value or one of any other type falls
            // through to deriving the date from the description.
            attributes["flyerExpirationDate"]
                .let {
                    if (it is String)
                        it
                    else null
                }.also {
                    if (it != null) {
                        put("flyerExpirationDate", it)
                    } else {
                        // No expiration attribute: derive it from the description date
                        this@toListItemDto.description?.let { dString ->
                            val zoneId: ZoneId = ZonedDateTime.now().zone
                            // A description that does not match dateFormatter, or a null
                            // description, leaves the key unset.
                            val date: LocalDate = try {
                                LocalDate.parse(dString, ListItemDto.dateFormatter)
                            } catch (e: DateTimeParseException) {
                                // This exits only the description let block, so flyerPrice is
                                // still added below.
                                return@let
                            }
                            // The parsed date becomes midnight in the system default zone, then
                            // gets reformatted with time and zone fields.
                            val dateString = date.atStartOfDay(zoneId).format(ListItemDto.dateTimeFormatter)
                            put("flyerExpirationDate", dateString)
                        }
                    }
                }
            primaryDecorator?.let {
                put("flyerPrice", it)
            }
        }
    } else {
        null
    }
    // The offer id becomes the DTO key, so the two stay paired across conversions.
    return ListItemDto(
        key = this.id,
        title = name,
        attributes = listItemAttributes,
        customAttributes = customAttributes,
        status = if (completedAt == null) {
            "ACTIVE"
        } else {
            "COMPLETED"
        }
    )

}

fun List<ListItemDto>.toCartItems(): List<Offer> {
    // Order and size are preserved; each element goes through ListItemDto.toListItem.
    return this.map { it.toListItem() }
}

fun List<Offer>.fromCartItems(base64: Base64Decoder): List<ListItemDto> {
    return this.map { it.toListItemDto(base64) }
}
