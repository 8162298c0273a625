/*
 * Cached product detail: a HeroAdSet plus the cacheDateUtc stamp. Instances are built through the
 * companion's create, which hides the implementation class.
 */
package app.products2

import ads2.AdPlacement
import model2.HeroAdSet
import model2.Product

interface CachedProductDetail: HeroAdSet {
    val cacheDateUtc: Long

    companion object CachedProductFactory {
        fun create(adList: List<AdPlacement>, heroTopAdRef: String, heroBottomAdRef: String, product: Product, cacheDateUtc: Long): CachedProductDetail = CachedProductDetailResultImpl(adList, heroTopAdRef, heroBottomAdRef, product, cacheDateUtc)
    }
}
