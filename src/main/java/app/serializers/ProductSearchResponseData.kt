/*
 * A serializable search response that carries an offer catalog and optional top and bottom hero ad
 * sets. It answers ad queries by delegating to an aggregate built from those two slots. The
 * extension function turns any AdAwareProduct into this form.
 */
package app.serializers

import app.ads5.AdSet
import app.ads5.dissociateHeroBottom
import app.ads5.dissociateHeroTop
import app.ads5.HeroAdAggregate
import app.ads5.ResolvedAd
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import promo.catalog.OfferCatalog

@Serializable
@SerialName("com.caltano.platform.feature.products.graphql.KxsGraphqlProductSearchResponseData")
data class ProductSearchResponseData(
    @Contextual
    private val heroTopAd: AdSet? = null,
    @Contextual
    private val heroBottomAd: AdSet? = null,
    @Contextual
    private val products: OfferCatalog
) : AdAwareProduct, HeroAdAggregate {

    // Built from the two hero ads; not part of the serialized form.
    @Transient
    private val delegate: HeroAdAggregate = HeroAdAggregate.fromSlots(heroBottomAd, heroTopAd)

    override val adSettings: OfferCatalog
        get() = products

    /**
     * The ad list and both hero refs all come from the delegate, which is built once per instance
     * from the constructor's ad slots.
     */
    override val ads: List<ResolvedAd>
        get() = delegate.ads

    override val heroBottomAdRef: String
        get() = delegate.heroBottomAdRef

    override val heroTopAdRef: String
        get() = delegate.heroTopAdRef
}

fun AdAwareProduct.toSerializableNote(): ProductSearchResponseData {
    // An instance that is already this type is returned as is. Any other instance is rebuilt from
    // its separated hero top and bottom ads and its adSettings catalog.
    return if (this is ProductSearchResponseData) this else ProductSearchResponseData(
        dissociateHeroTop(),
        dissociateHeroBottom(),
        adSettings
    )
}
