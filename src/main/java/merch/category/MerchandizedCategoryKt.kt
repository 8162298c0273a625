/*
 * Builds a shareable item for a merchandized category from an offer, using retailer-formatted text
 * from string resources, the category id and an image.
 */
package merch.category

import android.content.Context
import app.data.ShareableItem
import app.offer.codec.toMessage
import app.offers4.Offer
import app.uri.UriReference
import sysnify.com.luckyrelationshop.R

fun Offer.createMerchandizedCategory(context: Context, categoryId: String?, imageUri: UriReference): ShareableItem =
    toMessage(context.getString(R.string.category_retailer_format, context.getString(R.string.retailer_name)), categoryId, imageUri)
