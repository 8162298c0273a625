/*
 * Holds one product search payload and serves it as both a product listing and a hero ad
 * aggregate. The product getters re-read the optional products wrapper on every access. Every ad
 * getter forwards to one combined ref-list delegate, built when the instance is constructed.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdRefList
import ads.model.combineRefLists
import ads2.HeroAdAggregate
import ads2.ResolvableAd
import model2.AdSlot
import model2.PreviewProduct
import model2.ProductListing
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GraphqlProductSearchResponse(
  val heroTopAd: GraphqlAdRefList?,
  val heroBottomAd: GraphqlAdRefList?,
  @Json(name = "products") val productResultWrapper: GraphqlProductResult?,
) :
    ProductListing,
    HeroAdAggregate {
  // Missing hero slots are replaced by empty ref lists before combining.
  private val adDelegate = combineRefLists(
      heroTopAd ?: GraphqlAdRefList("", emptyList()),
      heroBottomAd ?: GraphqlAdRefList("", emptyList()),
  )

  /**
   * A missing products wrapper yields an empty list here and in slots, never null.
   */
  override val previewProducts: List<PreviewProduct>
    get() = productResultWrapper?.products ?: emptyList()

  override val slots: List<AdSlot>
    get() = productResultWrapper?.resultItems ?: emptyList()

  /**
   * Ads, lookup by id and both hero refs all come from adDelegate, so they reflect the hero lists
   * as given at construction; copy() runs the constructor and so builds a fresh delegate.
   */
  override val ads: List<ResolvableAd>
    get() = adDelegate.ads

  override fun getAdById(adId: String): ResolvableAd? = adDelegate.getAdById(adId)

  override val heroBottomAdRef: String
    get() = adDelegate.heroBottomAdRef

  override val heroTopAdRef: String
    get() = adDelegate.heroTopAdRef
}
