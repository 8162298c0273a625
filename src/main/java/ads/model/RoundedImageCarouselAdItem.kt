/*
 * Exposes a GraphQL rounded image carousel ad as an AdCampaign by forwarding to the wrapped
 * object. Its pages become slots through CarouselPageWrapper, the same page wrapper that the plain
 * image carousel uses.
 */
package ads.model

import ads2.AdCampaign
import ads2.AdSlot
import com.caltano.framework.ads.data.graphql.moshi.GraphqlRoundedImageCarouselAd

/**
 * Presents a GraphQL rounded image carousel ad as an [AdCampaign].
 */
@JvmInline
value class RoundedImageCarouselAdItem(private val value: GraphqlRoundedImageCarouselAd) : AdCampaign {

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

    override fun toString(): String = "RoundedImageCarouselAdAsImageCarouselAd(value=$value)"

    /**
     * This is a constant true and is not taken from the wrapped ad. It differs from
     * ImageCarouselAdItem only here and in toString.
     */
    override val isActive: Boolean
        get() { return true }
}
