/*
 * Maps a GraphQL product JSON object onto the ProductWithOffers interface. Most fields pass
 * straight through, but three interface members are computed on access: soldById maps the raw
 * soldBy string, and offers and productDetails unwrap nested wrapper objects. The JSON keys and
 * property names differ, so the Json annotations decide which object feeds each member.
 */
package com.caltano.bridge.talrotor.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.caltano.feature.products.data.graphql.moshi.GraphqlLegacyPriceTag
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceResult
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductEligibility
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductNotice
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductTag
import com.caltano.framework.types.graphql.GraphqlImageRef
import model2.Product
import model2.ProductDetails
import app.offers4.Offer
import app.sponsored.ProductWithOffers

/**
 * The key fdPriceTag fills the interface's price, while the key price fills priceResult, so
 * swapping these annotations changes which price object callers see.
 */
@JsonClass(generateAdapter = false) // read by the named GraphqlTalroTorProductDetailsJsonAdapter through moshi-kotlin
data class GraphqlTalroTorProductDetails(
    override val brand: String,
    override val categories: List<String>,
    override val description: String,
    @Json(name = "fdPriceTag")
    override val price: GraphqlLegacyPriceTag?,
    override val id: String,
    override val images: List<GraphqlImageRef>,
    override val inventoryQuantity: Int?,
    override val linkedProducts: List<String> = emptyList(),
    override val name: String,
    override val notices: List<GraphqlProductNotice>,
    @Json(name = "offers")
    val offersCountContainer: GraphqlTalroTorOffersCountContainer,
    @Json(name = "price")
    val priceResult: GraphqlPriceResult,
    override val shortDescription: String,
    override val shortName: String,
    val soldBy: String,
    override val tags: List<GraphqlProductTag>,
    override val unitSize: String,
    override val eligibilities: List<GraphqlProductEligibility>
) : ProductWithOffers {
    // Derived on each access from the raw soldBy value.
    override val soldById: Byte
        get() = Product.soldByMapper.map(soldBy)

    /**
     * The list is read through the wrapper on every access rather than stored as its own field.
     */
    override val offers: List<Offer>
        get() = offersCountContainer.offers

    /**
     * This comes from the price inside the JSON key price, not from fdPriceTag, and is null
     * whenever that inner value is null.
     */
    override val productDetails: ProductDetails?
        get() = priceResult.price
}
