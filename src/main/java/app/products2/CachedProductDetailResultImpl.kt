/*
 * Data-class form of CachedProductDetail: product and cacheDateUtc are stored directly, and
 * HeroAdAggregate's members are delegated to an aggregate built once from the ad values.
 */
package app.products2

import ads2.AdPlacement
import ads2.HeroAdAggregate
import model2.Product

internal data class CachedProductDetailResultImpl(
    private val _adList: List<AdPlacement>,
    private val _heroTopAdRef: String,
    private val _heroBottomAdRef: String,
    override val product: Product,
    override val cacheDateUtc: Long
) : CachedProductDetail, HeroAdAggregate by (HeroAdAggregate.create(_adList, _heroTopAdRef, _heroBottomAdRef))
