/*
 * Builds a category page for one taxonomy node. The factory looks up the node and picks the hero
 * ad from the placements, then passes everything to Data. Data serves these values through the
 * TaxonomyItem overrides, and it works out its ad item once, when it is built. A node or hero ad
 * that is missing becomes null or an empty string, so creation does not stop.
 */
package app.offers4

import ads2.AdPlacement
import ads2.ResolvableAd
import taxonomy.Taxonomy
import taxonomy.TaxonomyItem
import taxonomy.TaxonomyNode
import taxonomy.toAdItem

interface CategoryPage : TaxonomyItem<Offer> {

    companion object {
        fun create(
            taxonomyNodeId:String,
            taxonomy:Taxonomy,
            heroAdPosition: String,
            adList: List<AdPlacement>,
            offers:List<Offer>
        ): CategoryPage
        {
            // Can return null. In that case displayName falls back to "" and node stays null.
            val taxonomyNode = taxonomy.findNode(taxonomyNodeId)
            // Takes the first placement whose position matches. Later duplicates are ignored, and
            // if none match the result is null.
            val adComponent = adList.firstOrNull {
                it.position == heroAdPosition
            }

            // Is null when there is no match, no identity or no adId. It is then stored as "".
            val heroAdId:String? = adComponent?.identity?.adId
            return Data(
                taxonomyNodeId,
                taxonomyNode?.name ?: "",
                offers,
                taxonomyNode,
                adList,
                heroAdId?:""
            )
        }
    }

    data class Data(
        val categoryId:String,
        val displayName:String,
        val previewDataList:List<Offer>,
        val taxonomyNode: TaxonomyNode?,
        val adList: List<AdPlacement>,
        val heroAdRef: String
    ):CategoryPage{

        /**
         * Runs once per instance, after the constructor properties are set. Each copy() runs it
         * again.
         */
        val item:ResolvableAd? = this.toAdItem()
        override val node: TaxonomyNode? get() {
            return taxonomyNode
        }
        override val children: List<Offer> get() {
            return previewDataList
        }

        override val adItem: ResolvableAd? get() {
            return item
        }

        override val itemId: String get() {
            return categoryId
        }

        override val adId: String get() {
            return heroAdRef
        }

        override val adComponents: List<AdPlacement> get() {
            return adList
        }
    }

}
