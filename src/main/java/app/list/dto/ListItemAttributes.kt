/*
 * Holds a list item's optional product id, image URL and expiration date as a serializable type.
 * Equality, hashing and the text form are written out by hand over all three fields, so two
 * instances match only when every field matches, nulls included.
 */
package app.list.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.tsmc.data.list.models.ListItemAttributesDTO")
class ListItemAttributes(
	@SerialName("productId")
	private val productId: String? = null,
	@SerialName("imageUrl")
	private val imageUrl: String? = null,
	@SerialName("expirationDate")
	private val expirationDate: String? = null,
) {
	/**
	 * Only the image URL and product id have getters; ListItemDto reads the product id to choose
	 * how it converts an item.
	 */
	fun getImageUrl() = imageUrl
	fun getProductId() = productId

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ListItemAttributes) return false

		if (productId != other.productId) return false
		if (imageUrl != other.imageUrl) return false
		if (expirationDate != other.expirationDate) return false

		return true
	}

	override fun hashCode(): Int {
		var result = productId?.hashCode() ?: 0
		result = 31 * result + (imageUrl?.hashCode() ?: 0)
		result = 31 * result + (expirationDate?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "ListItemAttributesDTO(productId=$productId, imageUrl=$imageUrl, expirationDate=$expirationDate)"
	}
}
