/*
 * Product listing entry; the empty companion object gives a target for companion extension
 * functions.
 */
package app.product

data class Product(
    val id: String,
    val productTag: ProductTag?,
    val images: List<ProductImage>,
    val brand: String?,
    val name: String,
    val price: Price,
    val inTheList: Boolean,
    val description: String?
) {
    companion object
}
