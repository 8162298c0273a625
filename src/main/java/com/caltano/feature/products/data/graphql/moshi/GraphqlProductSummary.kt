package com.caltano.feature.products.data.graphql.moshi

import com.caltano.framework.types.graphql.GraphqlImageRef
import model2.PreviewProduct
import model2.PriceTag
import model2.ProductDetails
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GraphqlProductSummary(
  override val brand: String,
  @Json(name = "title") override val name: String,
  override val images: List<GraphqlImageRef>,
  override val id: String,
  @Json(name = "fdPriceTag") val legacyPriceTag: GraphqlLegacyPriceTag?,
  @Json(name = "price") val priceResult: GraphqlPriceResult?,
  override val tags: List<GraphqlProductTag>,
  override val eligibilities: List<GraphqlProductEligibility>,
) : PreviewProduct {
  /**
   * priceTag exposes the "fdPriceTag" value. price unwraps the "price" result and is null when
   * that result is absent.
   */
  override val priceTag: PriceTag?
    get() = legacyPriceTag

  override val price: ProductDetails?
    get() = priceResult?.price
}
