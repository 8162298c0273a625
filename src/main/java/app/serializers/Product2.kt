/*
 * Models a product record that kotlinx.serialization reads and writes under the name Product, and
 * exposes its fields through the PromoRecord interface. The soldBy value is kept as its raw string
 * and is turned into a PricingMode only when pricingMode is read. Equality, hashing and the text
 * form are written by hand over every constructor field, so a new field has to be added to all
 * three.
 */
package app.serializers

import app.image2.ImageSetSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.Eligibility
import promo.catalog.OfferSummary
import promo.catalog.OfferWrapper
import promo.catalog.PricingMode
import promo.catalog.PromoRecord
import promo.catalog.PromotionOffer
import promo.catalog.Tag

/**
 * Fields with defaults may be missing from the input, while every other field must be present for
 * decoding to succeed. The serial name on the private _soldBy property makes its key soldBy
 * instead of the property name.
 */
@Serializable
@SerialName("Product")
class Product2(
    override val brand: String? = null,
    override val categories: List<String>,
    override val description: String? = null,
    override val eligibilities: List<Eligibility>,
    override val legacyPriceTag: PromotionOffer?,
    override val id: String,
    override val images: List<ImageSetSource>,
    override val inventoryQuantity: Int? = null,
    override val name: String,
    override val notices: List<OfferSummary>,
    override val price: OfferWrapper,
    override val shortDescription: String? = null,
    override val shortName: String? = null,
    @SerialName("soldBy")
    private val _soldBy: String,
    override val tags: List<Tag>,
    override val unitSize: String
) : PromoRecord {

    // Falls back to Unknown when the raw soldBy value names no known mode.
    override val pricingMode: PricingMode
        get() = PricingMode.values().firstOrNull { it.name == _soldBy } ?: PricingMode.Unknown

    /**
     * Compares the raw _soldBy string rather than pricingMode, so two products whose unrecognised
     * soldBy values both map to Unknown are still unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product2) return false
        if (brand != other.brand) return false
        if (categories != other.categories) return false
        if (description != other.description) return false
        if (eligibilities != other.eligibilities) return false
        if (legacyPriceTag != other.legacyPriceTag) return false
        if (id != other.id) return false
        if (images != other.images) return false
        if (inventoryQuantity != other.inventoryQuantity) return false
        if (name != other.name) return false
        if (notices != other.notices) return false
        if (price != other.price) return false
        if (shortDescription != other.shortDescription) return false
        if (shortName != other.shortName) return false
        if (_soldBy != other._soldBy) return false
        if (tags != other.tags) return false
        if (unitSize != other.unitSize) return false

        return true
    }

    /**
     * Folds the same fields as equals, in the same order, with the multiplier 31 and with nulls
     * hashed as 0. For example, a null brand starts result at 0, so the next step leaves just
     * categories.hashCode().
     */
    override fun hashCode(): Int {
        var result = brand?.hashCode() ?: 0
        result = 31 * result + categories.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + eligibilities.hashCode()
        result = 31 * result + (legacyPriceTag?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + (inventoryQuantity?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + notices.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + (shortDescription?.hashCode() ?: 0)
        result = 31 * result + (shortName?.hashCode() ?: 0)
        result = 31 * result + _soldBy.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + unitSize.hashCode()

        return result
    }

    /**
     * Prints the raw _soldBy value, not the derived pricing mode.
     */
    override fun toString(): String {
        return "KxsSwiftlyProduct(brand=$brand, categories=$categories, description=$description, " +
                "eligibilities=$eligibilities, " +
                "legacyPriceTag=$legacyPriceTag, id=$id, images=$images, inventoryQuantity=$inventoryQuantity, name=$name, " +
                "notices=$notices, price=$price, shortDescription=$shortDescription, shortName=$shortName, _soldBy=$_soldBy, " +
                "tags=$tags, unitSize=$unitSize)"
    }
}
