/*
 * Presents one GraphQL carousel placement as a TimedAd. The placement's url, label, duration,
 * index and width back placementId, adUnitId, timestamp, designWidth and designHeight in that
 * order, read on each access.
 */
package ads.model

import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselPlacement
import ads2.TimedAd

@JvmInline
value class CarouselCollectionItemWrapper(val placement: GraphqlCarouselPlacement) :
    TimedAd {

    override val placementId: String
        get() = placement.url

    override val adUnitId: String
        get() = placement.label

    override val timestamp: Long
        get() = placement.duration

    override val designWidth: Int
        get() = placement.index

    override val designHeight: Int
        get() = placement.width

    override fun toString(): String = "AsCarouselCollectionAdItem(value=$placement)"
}
