/*
 * Holds one price row read from a GraphQL response, binding each Kotlin property to a capitalized
 * JSON key through @Json. Moshi looks up its adapter by the name
 * GraphqlClientPriceRowDataJsonAdapter.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Nullable properties may be absent or null in the JSON. Every non-null property must be present
 * with a non-null value, or reading fails. The tax-rate property is read from the key StoreTaxRate
 * although its Kotlin name ends in DisplayAmount, so renaming the property leaves the JSON
 * unchanged.
 */
@JsonClass(generateAdapter = true)
internal data class GraphqlClientPriceRowData(
    @Json(name = "CatalogVersion") val catalogVersion: String,
    @Json(name = "EffectiveDate") val effectiveDate: Double?,
    @Json(name = "ExpirationDate") val expirationDate: Double?,
    @Json(name = "ForAmount") val forAmount: Int?,
    @Json(name = "FulfillmentType") val fulfillmentType: Byte,
    @Json(name = "OverrideAllOtherPricesForThisPlu") val overrideAllOtherPricesForThisPlu: Boolean,
    @Json(name = "PLUString") val pluString: String,
    @Json(name = "Price") val price: String?,
    @Json(name = "PriceLevel") val priceLevel: Byte,
    @Json(name = "PriceVersion") val priceVersion: Long,
    @Json(name = "QuantityLimit") val quantityLimit: Int,
    @Json(name = "ShopperPriceType") val shopperPriceType: Byte,
    @Json(name = "SplitPriceOfferPrice") val splitPriceOfferPrice: String?,
    @Json(
        name = "SplitPriceQuantityLimitIncludesAllItemsInCalculations",
    ) val splitPriceQuantityLimitIncludesAllItemsInCalculations: Boolean,
    @Json(name = "SplitPriceSinglesAtRegularPrice") val splitPriceSinglesAtRegularPrice: Boolean,
    @Json(name = "SplitPriceSinglesOverSplitPriceQuantityAtRegularPrice") val splitPriceSinglesOverSplitPriceQuantityAtRegularPrice: Boolean,
    @Json(name = "StoreTaxRate") val storeTaxRateDisplayAmount: String?,
)
