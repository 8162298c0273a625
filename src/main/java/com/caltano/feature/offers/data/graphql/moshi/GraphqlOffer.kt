/*
 * Holds one offer as decoded from a GraphQL JSON response and exposes it through the Offer
 * interface. The `@Json` names map the response's keys `multipleUse`, `featured`, `images` and the
 * four date keys onto the Kotlin property names. Dates stay as the raw strings from the response.
 * Images are kept as parsed and converted only when read.
 */
package com.caltano.feature.offers.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.caltano.framework.types.graphql.GraphqlResourceImage
import app.image.ImageElement
import app.image.graphql.toMultiDensityImage
import app.offers4.Offer
import app.offers6.DayOfWeekSource
import app.offers6.GraphqlOfferDecoratorBase

/**
 * Every constructor property except `_images` overrides an Offer member. `_images` stays public
 * only so it can be decoded.
 */
@JsonClass(generateAdapter = false) // read by the named GraphqlOfferJsonAdapter (GraphqlOfferParts.kt) through moshi-kotlin
data class GraphqlOffer(

    override val id: String,

    override val temporalStatus: String,

    override val retailerDisplayCategoryIds: List<String>,

    override val storeId: String?,

    @Json(name = "multipleUse")
    override val isMultipleUse: Boolean,

    override val maxRedeemCount: Int?,

    override val popularity: Double?,

    override val offerDescription: String,

    override val shortDescription: String,

    override val terms: String,

    @Json(name = "activeDate")
    override val activeDateStr: String,

    override val valueText: String,

    @Json(name = "expirationDate")
    override val expirationDateStr: String,

    @Json(name = "clipStartDate")
    override val clipStartDateStr: String,

    @Json(name = "clipEndDate")
    override val clipEndDateStr: String,

    override val brand: String,

    override val claimedCount: Int?,

    override val maxTransactionRedeemCount: Int?,

    override val isExclusive: Boolean,

    @Json(name = "featured")
    override val isFeatured: Boolean,

    override val offerType: String,

    override val offerValueType: String,

    override val fundingType: String,

    /**
     * Images as parsed from the response; exposed mapped through [images].
     */
    @Json(name = "images")
    val _images: List<GraphqlResourceImage>,

    override val shopperOffer: GraphqlShopperOffer?,

    override val decorators: List<GraphqlOfferDecoratorBase>?,

    override val offerParameters: DayOfWeekSource?,

    override val upcaCode: String? = null,

    override val sortGroups: List<GraphqlSortGroup>

) : Offer {
    /**
     * Recomputed on every access with no caching, so each read builds a new list in the same order
     * as `_images`. An empty `_images` gives an empty list.
     */
    override val images: List<ImageElement>
        get() = _images.map { it.toMultiDensityImage() }
}
