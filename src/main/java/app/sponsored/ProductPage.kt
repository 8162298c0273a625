/*
 * Pairs a product with offers with its hero ad references and resolvable ads, and exposes it to
 * HeroAdSet as the product through productWithOffers.
 */
package app.sponsored

import ads2.HeroAdAggregate
import ads2.ResolvableAd
import model2.HeroAdSet
import model2.Product

/**
 * Product page
 */
interface ProductPage: HeroAdSet, HeroAdAggregate {
    val productWithOffers: ProductWithOffers

    override val product: Product get() = productWithOffers

    data class ProductPageData(
        override val heroBottomAdRef: String,
        override val heroTopAdRef: String,
        override val ads: List<ResolvableAd>,
        override val productWithOffers: ProductWithOffers,
        val barcode: String?,
    ): ProductPage {
        /**
         * Prints the ads, both hero references, the product and the barcode under a Data(...)
         * label.
         */
        override fun toString(): String =
            "Data(ads='$ads',heroBottomAdRef='$heroBottomAdRef',heroTopAdRef='$heroTopAdRef', product=$productWithOffers, barcode='$barcode')"
    }
}
