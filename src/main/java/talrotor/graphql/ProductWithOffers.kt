/*
 * Serializable product model, written under the name "Product", that implements
 * StoreHeaderProvider. The seller mode is stored as a raw string under the key "soldBy" and is
 * exposed as a PricingMode through a getter that matches it against the enum names. Offers stay
 * private and are exposed as storeNumberHeader.
 */
package talrotor.graphql

import app.coupons.ClipCollection
import app.image2.ImageSetSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.Eligibility
import promo.catalog.OfferItem
import promo.catalog.OfferSummary
import promo.catalog.OfferWrapper
import promo.catalog.PricingMode
import promo.catalog.PromotionOffer
import store.header.StoreHeaderProvider

/**
 * Because offers has a default, decoding accepts input without that key and falls back to an empty
 * ClipCollection. soldBy has no default, so it must be present.
 */
@Serializable
@SerialName("Product")
data class ProductWithOffers(
    override val brand: String?,
    override val categories: List<String>,
    override val description: String?,
    override val eligibilities: List<Eligibility>,
    override val id: String,
    override val images: List<ImageSetSource>,
    override val inventoryQuantity: Int?,
    override val legacyPriceTag: PromotionOffer?,
    override val name: String,
    override val notices: List<OfferSummary>,
    override val price: OfferWrapper,
    override val shortDescription: String?,
    override val shortName: String?,
    @SerialName("soldBy")
    private val _soldBy: String,
    override val tags: List<OfferItem>,
    override val unitSize: String,
    private val offers: ClipCollection = ClipCollection.Empty(),
): StoreHeaderProvider {

    /**
     * Returns the private offers unchanged, which is the value the mapper's offers argument reads
     * back.
     */
    override val storeNumberHeader: ClipCollection
        get() = offers

    // Unrecognised soldBy values map to Unknown.
    override val pricingMode: PricingMode
        get() = PricingMode.values().find { it.name == _soldBy } ?: PricingMode.Unknown

    /**
     * It has no members, but it lets other code declare extensions on ProductWithOffers.Companion.
     */
    companion object
}
