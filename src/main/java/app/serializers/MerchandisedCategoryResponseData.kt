/*
 * Holds a merchandised category response whose fields are all optional and default to null, so
 * absent keys deserialize cleanly. Hero-ad members come from a transient aggregate built from the
 * two hero slots whenever an instance is constructed or deserialized.
 */
package app.serializers

import app.ads5.ResolvedAd
import app.ads5.HeroAdAggregate
import app.ads5.AdSet
import promo.catalog.OfferCatalog
import app.catalog.ListingSummary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.image2.ItemSummary

/**
 * The class-level serial name fixes the serialized type name apart from the Kotlin class name,
 * while property-level names map wire keys onto differently named properties.
 */
@Serializable
@SerialName("com.caltano.platform.feature.products.graphql.KxsGraphqlProductsMerchandisedCategoryResponseData")
public data class KxsGraphqlProductsMerchandisedCategoryResponseData(
  @SerialName("browseSubcategories")
  override val browseSubcategoryIds: List<String>? = null,
  @SerialName("merchandisedDisplayableObjects")
  override val displayableObjects: List<ItemSummary>? = null,
  override val heroTopAd: AdSet? = null,
  override val heroBottomAd: AdSet? = null,
  @SerialName("navOptionsCategories")
  override val navOptionsCategoryIds: List<String>? = null,
  override val products: OfferCatalog? = null,
  override val taxonomy: ListingSummary? = null,
) : AdSource,
    HeroAdAggregate {

  // Built from the hero ads; not part of the serialized form.
  @Transient
  private val impl: HeroAdAggregate = HeroAdAggregate.fromSlots(heroBottomAd, heroTopAd)

  /**
   * Each read goes through impl, which is fixed once per instance, so copy() with new hero slots
   * builds a fresh aggregate.
   */
  override val heroTopAdRef: String get() = impl.heroTopAdRef
  override val heroBottomAdRef: String get() = impl.heroBottomAdRef
  /**
   * Passed through unchanged from the aggregate built by fromSlots, which receives the bottom slot
   * first.
   */
  override val ads: List<ResolvedAd> get() = impl.ads
}

/** The name the mappers, the answer and the serializer factories use for it. */
public typealias MerchandisedCategoryResponseData = KxsGraphqlProductsMerchandisedCategoryResponseData
