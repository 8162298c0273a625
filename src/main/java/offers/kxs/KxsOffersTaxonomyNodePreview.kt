/*
 * A serializable preview of one taxonomy node's offers, ad placements and hero ad reference,
 * exposed as a CategoryPage through getters that forward to the constructor fields. The tracker is
 * built by toAdItem() whenever an instance is created, deserialization included, and adItem
 * returns that stored value.
 */
package offers.kxs

import ads.kxs.AdPlacementWrapper
import ads2.ResolvableAd
import taxonomy3.KxsTaxonomyNode
import app.offers4.CategoryPage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import taxonomy.toAdItem

@Serializable
@SerialName("com.example.feature.offers.data.kxs.KxsOffersTaxonomyNodePreview")
data class KxsOffersTaxonomyNodePreview(
    val previewDataList: List<KxsOffer>,
    val taxonomyNode: KxsTaxonomyNode?,
    val adList: List<AdPlacementWrapper>,
    val heroAdRef : String,
    val taxonomyNodeId: String
) : CategoryPage {
   override val node: KxsTaxonomyNode? get() = taxonomyNode
   override val children: List<KxsOffer> get() = previewDataList
   override val adComponents: List<AdPlacementWrapper> get() = adList
   override val itemId: String get() = taxonomyNodeId
   override val adId: String get() = heroAdRef

   // Derived from this preview on construction; not part of the serialized form.
   @Transient
   val tracker : ResolvableAd? = toAdItem()
   /**
    * Reads the stored tracker, so toAdItem() runs once per instance, not on every access.
    */
   override val adItem: ResolvableAd? get() = tracker
}
