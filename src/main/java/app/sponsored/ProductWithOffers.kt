package app.sponsored

import app.offers4.Offer
import model2.Product

/**
 * Product with offers data
 */
interface ProductWithOffers: Product {
    /**
     * List of associated offers
     */
    val offers: List<Offer>

    /**
     * Product members delegate to product; equality compares product and offers.
     */
    data class Data(
        private val product: Product,
        override val offers: List<Offer>
    ): ProductWithOffers, Product by product
}
