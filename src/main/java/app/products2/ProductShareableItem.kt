/*
 * Shareable item for a product that maps its fields onto the ShareableItem contract: the message
 * is the id, the image URI is the contentType, the schema is the host, and a detail path built
 * from the product id is the path.
 */
package app.products2

import app.data.ShareableItem
import app.uri.UriReference

internal data class ProductShareableItem(val productId: String,
                                         private val imageUri: UriReference,
                                         private val message: String,
                                         override val title: String,
                                         private val schema: String)
    : ShareableItem {

    /**
     * Computed once at construction; for example, productId 42 gives /product/detail/42.
     */
    private val detailPath = "/product/detail/$productId"
    override val id: String
        get() = message
    override val contentType: UriReference
        get() = imageUri
    override val host: String
        get() = schema
    override val path: String
        get() = detailPath

    companion object
}
