/*
 * Looks up a product with its offers by id, returning null when no product is found.
 */
package app.sponsored

interface ProductRepository {
    fun findProduct(productId: String): ProductWithOffers?
}
