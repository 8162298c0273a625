/*
 * Models a product read from the GraphQL API and adapts it to the Product interface, deriving
 * soldById, price and productDetails from raw fields.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.caltano.framework.types.graphql.GraphqlImageRef
import model2.Product
import model2.ProductDetails
import model2.ScenarioEntry

@JsonClass(generateAdapter = false) // read by the named GraphqlProductJsonAdapter through moshi-kotlin
data class GraphqlProduct (
    override val brand: String,
    override val categories: List<String>,
    override val description: String,
    @Json(name = "fdPriceTag")
    val legacyPriceTag: GraphqlLegacyPriceTag?,
    override val id: String,
    override val images: List<GraphqlImageRef>,
    override val inventoryQuantity: Int?,
    override val name: String,
    override val notices: List<GraphqlProductNotice>,
    @Json(name = "price")
    val priceResult: GraphqlPriceResult?,
    override val shortDescription: String,
    override val shortName: String,
    val soldBy: String,
    override val tags: List<GraphqlProductTag>,
    override val unitSize: String,
    override val eligibilities: List<GraphqlProductEligibility>
) : Product {

    /**
     * Recomputed on every read by passing the raw soldBy string through Product.soldByMapper.
     */
    override val soldById: Byte
        get() = Product.soldByMapper.map(soldBy)

    /**
     * Price comes from the legacy "fdPriceTag" object, not from priceResult.
     */
    override val price: ScenarioEntry?
        get() = legacyPriceTag

    /**
     * Null when priceResult is null or carries only a failure; otherwise it is the success
     * branch's GraphqlPriceProperties.
     */
    override val productDetails: ProductDetails?
        get() = priceResult?.price

    /**
     * Always an empty list, built anew on each read.
     */
    override val linkedProducts: List<String>
        get() = emptyList()
}
