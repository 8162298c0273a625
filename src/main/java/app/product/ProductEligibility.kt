/*
 * Minimal product reference with an optional image URL and an extensible companion.
 */
package app.product

data class ProductEligibility(
    val id: String,
    val name: String,
    val imageUrl: String?
) {
    companion object
}
