package model2

import ads2.AdPlacement
import ads2.HeroAdAggregate

/**
 * A fetched product detail: the product with its title, subtitle and the ad placements shown
 * around it.
 */
interface ProductDetailResult : HeroAdSet {
    val title: String?
    val subtitle: String?
    val adList: List<AdPlacement>

    data class Success(
        override val title: String?,
        override val subtitle: String?,
        override val adList: List<AdPlacement>,
        override val product: Product,
    ) : ProductDetailResult, HeroAdAggregate by HeroAdAggregate.create(adList)
}
