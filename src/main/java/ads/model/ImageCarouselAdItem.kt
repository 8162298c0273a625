/*
 * Exposes a GraphQL image carousel ad as an AdCampaign. Its identity and size properties are
 * forwarded to the wrapped object, and its pages become CarouselPageWrapper slots.
 */
package ads.model

import ads2.AdCampaign
import ads2.AdSlot
import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageCarouselAd

/**
 * Presents a GraphQL image carousel ad as an [AdCampaign].
 */
@JvmInline
value class ImageCarouselAdItem(private val value: GraphqlImageCarouselAd) : AdCampaign {

    override val adId
        get() = value.adId

    override val slotName
        get() = value.slotName

    override val designHeight
        get() = value.designHeight

    // A carousel without pages has no slots.
    override val slots: List<AdSlot>
        get() = value.pages?.map { CarouselPageWrapper(it) } ?: emptyList()

    override val type
        get() = value.type

    override val source
        get() = value.source

    override val designWidth
        get() = value.designWidth

    override fun toString(): String = "ImageCarouselAdAsImageCarouselAd(value=$value)"

    /**
     * This is fixed at false for this type, while the rounded carousel reports true. Nothing from
     * the wrapped ad is consulted.
     */
    override val isActive: Boolean
        get() { return false }
}
