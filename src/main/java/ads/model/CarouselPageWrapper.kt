/*
 * Presents a GraphQL carousel page as an AdSlot whose timestamp is the page id and whose creative
 * wraps the page's image asset.
 */
package ads.model

import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselPage
import ads2.AdCreative
import ads2.AdSlot

@JvmInline
value class CarouselPageWrapper(val page: GraphqlCarouselPage) : AdSlot {

    override val timestamp: Long
        get() = page.id

    /**
     * A new ImageAssetMetaWrapper is created on each read.
     */
    override val creative: AdCreative
        get() = ImageAssetMetaWrapper(page.imageAsset)

    override fun toString(): String = "AsCarouselPage(value=$page)"
}
