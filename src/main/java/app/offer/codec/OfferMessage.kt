/*
 * Wraps an offer's id and brand, with the given message, category and image, into a shareable
 * item.
 */
package app.offer.codec

import app.data.ShareableItem
import app.offers4.Offer
import app.uri.UriReference

fun Offer.toMessage(message: String, categoryId: String?, imageUri: UriReference): ShareableItem {
   return OfferShareableItem(id, categoryId, brand, message, imageUri)
}
