package app.offer.codec

import app.data.ShareableItem
import app.uri.UriReference

/**
 * id and categoryId stay private but still count in equals and toString. As ShareableItem asks: the share's id is
 * its message, its content the offer's image, its path the offer's details (closing the category it came from);
 * no deeplink schema is handed to it, so its host is empty.
 */
internal data class OfferShareableItem(
  private val offerId: String,
  private val categoryId: String?,
  override val title: String,
  private val message: String,
  private val imageUri: UriReference,
) : ShareableItem {
  override val id: String get() = message
  override val contentType: UriReference get() = imageUri
  override val host: String get() = ""
  override val path: String
    get() = if (categoryId == null) "/offer/detail/$offerId" else "/offer/detail/$offerId?closeCategoryId=$categoryId"
}
