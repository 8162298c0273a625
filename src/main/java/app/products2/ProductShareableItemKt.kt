/*
 * Turns a Product into a ShareableItem and reads a product id back from any ShareableItem, which
 * succeeds only for items this conversion creates.
 */
package app.products2

import app.data.ShareableItem
import logging.Logger
import app.uri.UriReference
import model2.Product

fun Product.toProductShareableItem(message: String,
                                   schema: String,
                                   imageUri: UriReference
): ShareableItem {
    return ProductShareableItem(
            productId = this.id.orEmpty(),
            imageUri = imageUri,
            message = message,
            title = this.name,
            schema = schema)
}

fun ShareableItem.getProductIdOrEmpty(): String {
    val productId: String
    // Any other ShareableItem type is logged and yields an empty string instead of throwing.
    if (this is ProductShareableItem) {
        productId = this.productId
    }
    else {
        Logger.log("trying to get productId from non-product ShareableItem")
        productId = ""
    }
    return productId
}
