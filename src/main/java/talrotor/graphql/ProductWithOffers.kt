package talrotor.graphql

import app.coupons.ClipCollection
import app.image2.ImageSetSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.Eligibility
import promo.catalog.OfferItem
import promo.catalog.OfferSummary
import promo.catalog.OfferWrapper
import promo.catalog.PricingMode
import promo.catalog.PromotionOffer
import store.header.StoreHeaderProvider

/**
 * This is serialized under the name Product. offers defaults to an empty collection when absent,
 * and _soldBy is read and written as soldBy.
 */
@Serializable
@SerialName("Product")
data class ProductWithOffers(
    private val brand: String?,
    private val categories: List<String>,
    private val description: String?,
    private val eligibilities: List<Eligibility>,
    override val id: String,
    private val images: List<ImageSetSource>,
    private val inventoryQuantity: Int?,
    private val legacyPriceTag: PromotionOffer?,
    override val name: String,
    private val notices: List<OfferSummary>,
    private val price: OfferWrapper,
    private val shortDescription: String?,
    private val shortName: String?,
    @SerialName("soldBy")
    private val _soldBy: String,
    private val tags: List<OfferItem>,
    private val unitSize: String,
    private val offers: ClipCollection = ClipCollection.empty(),
): StoreHeaderProvider {

    /**
     * These overrides expose private fields under the interface's names. The pairing is the
     * inverse of toProductWithOffersFromApi, so changing one side needs the same change on the
     * other.
     */
    override val category: String?
        get() = description

    override val products: List<ImageSetSource>
        get() = images

    override val offer: OfferWrapper
        get() = price

    override val storeNumberHeader: ClipCollection
        get() = offers

    override val offerItems: List<OfferItem>
        get() = tags

    override val priority: Int?
        get() = inventoryQuantity

    override val promotion: PromotionOffer?
        get() = legacyPriceTag

    override val summaries: List<OfferSummary>
        get() = notices

    override val sku: String?
        get() = shortDescription

    override val summary: String?
        get() = shortName

    override val records: List<Eligibility>
        get() = eligibilities

    override val footnote: String
        get() = unitSize

    // Unrecognised soldBy values map to Unknown.
    override val pricingMode: PricingMode
        get() = PricingMode.values().find { it.name == _soldBy } ?: PricingMode.Unknown

    /**
     * This returns brand, not description; description is exposed as category.
     */
    override fun getDescription(): String? {
        return brand
    }

    override fun getTags(): List<String> {
        return categories
    }

    companion object
}
