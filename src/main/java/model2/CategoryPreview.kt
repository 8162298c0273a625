/*
 * Builds a category preview from a taxonomy node, its preview products and the ad placements shown
 * with it.
 */
package model2

import ads2.AdPlacement
import ads2.ResolvableAd
import taxonomy.TaxonomyItem
import taxonomy.TaxonomyNode
import taxonomy.toAdItem

interface CategoryPreview : TaxonomyItem<PreviewProduct> {
    companion object CategoryPreviewFactory {
        fun create(
            taxonomyNodeId: String,
            taxonomyNode: TaxonomyNode?,
            heroAdPosition: String,
            adList: List<AdPlacement>,
            products: List<PreviewProduct>
        ): CategoryPreview {
            // Takes the ad id of the first placement whose position equals heroAdPosition. When no
            // placement matches, or the match has no identity, adId is an empty string.
            val heroAd = adList.firstOrNull { it.position == heroAdPosition }?.identity?.adId ?: ""
            val displayName = taxonomyNode?.name ?: ""
            return CategoryPreviewData(taxonomyNodeId, displayName, products, taxonomyNode, adList, heroAd)
        }
    }

    data class CategoryPreviewData(
        override val itemId: String,
        val displayName: String,
        override val children: List<PreviewProduct>,
        override val node: TaxonomyNode?,
        override val adComponents: List<AdPlacement>,
        override val adId: String
    ) : CategoryPreview {

        /**
         * Computed once by toAdItem when the data object is built. It is not a constructor
         * parameter, so it takes no part in equals, hashCode, copy or componentN.
         */
        override val adItem: ResolvableAd? = toAdItem()

        override fun toString(): String =
            "Data(categoryId=$itemId, displayName=$displayName, previewDataList=$children, taxonomyNode=$node, adList=$adComponents, heroAdRef=$adId)"
    }
}
