package app.offer.codec

import app.data.ShareableItem
import app.uri.UriReference

/**
 * id and categoryId stay private but still count in equals and toString.
 */
internal data class OfferShareableItem(
  private val id: String,
  private val categoryId: String?,
  override val title: String,
  override val message: String,
  override val imageUri: UriReference,
) : ShareableItem
