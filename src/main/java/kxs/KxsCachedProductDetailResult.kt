/*
 * Caches a product detail with its ad placements and hero ad references, and serializes them so
 * that a single ad aggregate is rebuilt from them for each instance.
 */
package kxs

import ads.kxs.AdPlacementWrapper
import ads2.HeroAdAggregate
import ads2.ResolvableAd
import app.products2.CachedProductDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The explicit serial name, not the Kotlin class name, identifies this type in encoded data.
 */
@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsCachedProductDetailResult")
internal data class KxsCachedProductDetailResult(
    private val _adList: List<AdPlacementWrapper>,
    private val _heroBottomAdRef: String,
    private val _heroTopAdRef: String,
    override val cacheDateUtc: Long,
    override val product: ProductDetail,
) : CachedProductDetail {
    /**
     * This is excluded from encoding and is rebuilt from the three underscore fields on
     * construction, including decoding.
     */
    @Transient
    private val adIndex = HeroAdAggregate.create(_adList, _heroTopAdRef, _heroBottomAdRef)

    override val heroBottomAdRef: String
        get() = _heroBottomAdRef

    override val heroTopAdRef: String
        get() = _heroTopAdRef

    /**
     * Reads from the aggregate built at construction, never from the raw list directly.
     */
    override val ads: List<ResolvableAd>
        get() = adIndex.ads
}
