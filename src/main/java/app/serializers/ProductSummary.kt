/*
 * Decodes a product summary record and presents it as a ProductGroup, where title and type are
 * stored directly as overrides and every other interface property is a getter over a differently
 * named serialized field. Renaming a constructor property changes its serialized key unless a
 * SerialName pins it, as one does for tags.
 */
package app.serializers

import app.image2.ImageSetSource
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.Eligibility
import promo.catalog.OfferWrapper
import promo.catalog.ProductGroup
import promo.catalog.PromotionOffer
import promo.catalog.Tag

/**
 * The Contextual element types inside the lists and the Contextual properties need serializers
 * supplied by the SerializersModule of the format in use, or encoding and decoding fail.
 */
@Serializable
@SerialName("ProductSummary")
data class ProductSummary(
    val brand: String?,
    val categories: List<String>,
    val eligibilities: List<@Contextual Eligibility>,
    val legacyPriceTag: @Contextual PromotionOffer?,
    val id: String,
    val images: List<@Contextual ImageSetSource>,
    val ordinal: Int,
    val price: @Contextual OfferWrapper,
    val shortDescription: String?,
    @SerialName("tags")
    val tagList: List<@Contextual Tag>,
    override val title: String,
    override val type: String,
) : ProductGroup {
    override val key: String
        get() = id
    /**
     * count is read from ordinal.
     */
    override val count: Int
        get() = ordinal
    /**
     * products exposes the images list, so its elements are ImageSetSource values.
     */
    override val products: List<ImageSetSource>
        get() = images
    override val offer: OfferWrapper
        get() = price
    override val offerItems: List<Tag>
        get() = tagList
    /**
     * displayName is backed by brand and is null whenever brand is null.
     */
    override val displayName: String?
        get() = brand
    /**
     * slug is backed by shortDescription and is null whenever shortDescription is null.
     */
    override val slug: String?
        get() = shortDescription
    /**
     * tags returns the categories strings, while the serialized tags list backs offerItems
     * instead.
     */
    override val tags: List<String>
        get() = categories
    override val records: List<Eligibility>
        get() = eligibilities
    /**
     * promotion is null whenever legacyPriceTag is null.
     */
    override val promotion: PromotionOffer?
        get() = legacyPriceTag

    // Uses the serialized field names in the string form.
    override fun toString(): String =
        "KxsSwiftlyProductSummary(brand=$brand, categories=$categories, eligibilities=$eligibilities, " +
            "legacyPriceTag=$legacyPriceTag, id=$id, images=$images, ordinal=$ordinal, price=$price, " +
            "shortDescription=$shortDescription, tags=$tagList, title=$title, type=$type)"
}
