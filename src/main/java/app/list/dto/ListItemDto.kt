/*
 * Turns a serialized list item into an Offer through Offer.newItem. toListItem picks one of three
 * builders by what the item carries: a product id, a flyerId custom attribute, or neither. Each
 * builder sets a completion timestamp, the current time, only when status is exactly COMPLETED.
 * Equality and hashing cover all five fields.
 */
package app.list.dto

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import app.flyer.flyerItemType
import offers.model.Offer
import app.db.newItem
import itemtypes.getListItemType

@Serializable
@SerialName("com.caltano.tsmc.data.list.models.ListItemDTO")
class ListItemDto(
	@SerialName("key")
	private val key: String,
	@SerialName("title")
	private val title: String? = null,
	@SerialName("attributes")
	private val attributes: ListItemAttributes? = null,
	@SerialName("customAttributes")
	private val customAttributes: Map<String, String>? = null,
	@SerialName("status")
	val status: String,
) {
	// Items with a product id come first, then flyer items; anything else is a write-in.
	fun toListItem(): Offer = when {
		// A product id wins even when flyer attributes are present too, so productId "p1" with
		// flyerId "f1" yields an attributes item.
		attributes?.getProductId() != null -> toAttributesItem()
		customAttributes?.get("flyerId") != null -> toFlyerItem()
		else -> toWriteInItem()
	}

	/**
	 * The flyer expiration is parsed as an ISO offset date-time and kept only as its ISO local
	 * date. A value in any other form makes parse throw, so the item is not built.
	 */
	private fun toFlyerItem() = Offer.newItem(
		customAttributes?.get("flyerId") ?: key,
		customAttributes?.get("flyerImageUrl"),
		title ?: "",
		null,
		customAttributes?.get("flyerPrice"),
		customAttributes?.get("flyerExpirationDate")
			?.let { expirationDate ->
				LocalDateTime.parse(expirationDate, dateTimeFormatter)
					.toLocalDate()
					.format(dateFormatter)
			},
		Offer.flyerItemType,
		if (status == "COMPLETED") System.currentTimeMillis() else null,
		null,
		buildMap {
			// The original date-time string is kept unchanged here, next to the reformatted date
			// passed above.
			customAttributes?.get("flyerExpirationDate")?.let { put("flyerExpirationDate", it) }
		},
	)

	private fun toAttributesItem() = Offer.newItem(
		attributes?.getProductId() ?: key,
		attributes?.getImageUrl(),
		"",
		null,
		null,
		null,
		Offer.getListItemType(),
		if (status == "COMPLETED") System.currentTimeMillis() else null,
		null,
		emptyMap(),
	)

	/**
	 * Write-ins keep the item key as their id and carry only the title, which becomes an empty
	 * string when it is null.
	 */
	private fun toWriteInItem() = Offer.newItem(
		key,
		null,
		title ?: "",
		null,
		null,
		null,
		"WRITE_IN",
		if (status == "COMPLETED") System.currentTimeMillis() else null,
		null,
		emptyMap(),
	)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ListItemDto) return false

		if (key != other.key) return false
		if (title != other.title) return false
		if (attributes != other.attributes) return false
		if (customAttributes != other.customAttributes) return false
		if (status != other.status) return false

		return true
	}

	override fun hashCode(): Int {
		var result = key.hashCode()
		result = 31 * result + (title?.hashCode() ?: 0)
		result = 31 * result + (attributes?.hashCode() ?: 0)
		result = 31 * result + (customAttributes?.hashCode() ?: 0)
		result = 31 * result + status.hashCode()
		return result
	}

	override fun toString(): String {
		return "ListItemDTO(key=$key, title=$title, attributes=$attributes, customAttributes=$customAttributes, status=$status)"
	}

	companion object {
		/**
		 * Parses the incoming flyer expiration, which must include an offset; dateFormatter then
		 * writes only its date part.
		 */
		val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

		val dateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
	}
}
