/*
 * Image URL paired with alt text, which may be null.
 */
package app.product

data class ProductImage(
    val url: String,
    val altText: String?
)
