/*
 * Holds a cached snapshot as a kotlinx.serialization class with a fixed serial name, so stored
 * data keeps decoding under that name. Ads are stored as raw placement wrappers, and an
 * AdAggregate is built from them whenever an instance is constructed or decoded.
 */
package app.talrotor.serializers

import ads.kxs.AdPlacementWrapper
import ads2.AdAggregate
import ads2.ResolvableAd
import app.offset.Timestamp
import app.sponsored.CachedPelbeVex
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kxs.KxsProductSummary
import offers.kxs.KxsOffer

@Serializable
@SerialName("com.caltano.bridge.talrotor.data.kxs.KxsCachedPelbeVex")
internal data class KxsCachedPelbeVex(
    override val cachedDate: Timestamp,
    override val displayName: String,
    override val slpId: String,
    override val items: List<SlpItem>,
    override val productSummaries: List<KxsProductSummary>,
    override val offers: List<KxsOffer>,
    private val _adList: List<AdPlacementWrapper>,
) : CachedPelbeVex {
    // Built from _adList, so it is not serialized itself.
    @Transient
    private val adListHolder = AdAggregate.create(_adList)

    /**
     * Reads through to the holder made at construction, so copy() with a new _adList yields a
     * matching holder.
     */
    override val ads: List<ResolvableAd>
        get() = adListHolder.ads
}
