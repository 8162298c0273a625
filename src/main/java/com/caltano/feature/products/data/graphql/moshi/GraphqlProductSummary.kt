package com.caltano.feature.products.data.graphql.moshi

import com.caltano.framework.types.graphql.GraphqlImageRef
import model2.PreviewProduct
import model2.ProductDetails
import model2.ScenarioEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GraphqlProductSummary(
  val brand: String,
  @Json(name = "title") override val name: String,
  override val images: List<GraphqlImageRef>,
  override val id: String,
  @Json(name = "fdPriceTag") val legacyPriceTag: GraphqlLegacyPriceTag?,
  @Json(name = "price") val priceResult: GraphqlPriceResult?,
  override val tags: List<GraphqlProductTag>,
  override val eligibilities: List<GraphqlProductEligibility>,
) : PreviewProduct {
  /**
   * scenario exposes the "fdPriceTag" value. details unwraps the "price" result and is null when
   * that result is absent.
   */
  override val scenario: ScenarioEntry?
    get() = legacyPriceTag

  override val details: ProductDetails?
    get() = priceResult?.price

  // As a preview, the brand is the sku.
  override val sku: String
    get() = brand
}
