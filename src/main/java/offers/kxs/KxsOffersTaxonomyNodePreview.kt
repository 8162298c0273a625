package offers.kxs

import ads.kxs.AdPlacementWrapper
import ads2.ResolvableAd
import taxonomy3.KxsTaxonomyNode
import app.offers4.CategoryPage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import taxonomy.toAdItem

/**
 * The serial name, not the Kotlin class name, tags this type in serialized data, so changing it
 * breaks decoding of data already written.
 */
@Serializable
@SerialName("com.example.feature.offers.data.kxs.KxsOffersTaxonomyNodePreview")
data class KxsOffersTaxonomyNodePreview(
    override val previewDataList: List<KxsOffer>,
    override val taxonomyNode: KxsTaxonomyNode?,
    override val adList: List<AdPlacementWrapper>,
    override val heroAdRef : String,
    override val taxonomyNodeId: String
) : CategoryPage {
   // Derived from this preview on construction; not part of the serialized form.
   @Transient
   override val tracker : ResolvableAd = toAdItem()
}
