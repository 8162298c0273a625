package model2

import ads2.HeroAdAggregate
import ads2.ResolvableAd

/**
 * A product as its detail screen shows it: the product with the ads placed above (hero top) and
 * below (hero bottom) it.
 */
interface HeroAdSet : HeroAdAggregate {
    val product: Product

    /**
     * A product with the hero ad references and ads it is shown with (ProductPage.toSummary).
     */
    data class HeroAdData(
        val bottomAdId: String,
        val topAdId: String,
        val adList: List<ResolvableAd>,
        override val product: Product
    ) : HeroAdSet {
        override val heroTopAdRef: String get() = topAdId
        override val heroBottomAdRef: String get() = bottomAdId
        override val ads: List<ResolvableAd> get() = adList
    }

    companion object
}
