/*
 * Models the data of an offers-and-product-by-barcode response, where every field defaults to null
 * or empty so that keys missing from the payload still decode.
 */
package talrotor.graphql

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import app.coupons.FullOffer
import promo.catalog.OfferCatalog
import promo.catalog.PromoRecord
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HeroAdAggregate calls go to an aggregate built once, at construction, from heroBottomAd and then
 * heroTopAd, in that order.
 */
@Serializable
@SerialName("com.example.bridge.talrotor.graphql.KxsGraphqlOffersAndProductByBarcodeResponseData")
data class KxsGraphqlOffersAndProductByBarcodeResponseData(
    val heroTopAd: AdSet? = null,
    val heroBottomAd: AdSet? = null,
    override val mixAndMatchProducts: OfferCatalog? = null,

    override val offers: List<FullOffer> = emptyList(),
    override val product: PromoRecord? = null,
) : AdsSlot, HeroAdAggregate by HeroAdAggregate.fromSlots(heroBottomAd, heroTopAd)
