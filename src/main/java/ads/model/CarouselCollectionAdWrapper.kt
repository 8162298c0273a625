/*
 * Presents a GraphQL carousel collection ad as an AdGroup by reading its fields on each access.
 * Its carousel entries are exposed as TimedAd values, each wrapped in
 * CarouselCollectionItemWrapper.
 */
package ads.model

import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselCollectionAd
import ads2.AdGroup
import ads2.TimedAd

@JvmInline
value class CarouselCollectionAdWrapper(val ad: GraphqlCarouselCollectionAd) :
    AdGroup {

    override val slotName: String
        get() = ad.siteId

    override val adId: String
        get() = ad.networkId

    override val groupId: String
        get() = ad.id

    override val title: String
        get() = ad.title

    override val type: String
        get() = ad.type

    override val source: String
        get() = ad.subtitle

    /**
     * The design dimensions are read from the ad's items and pages fields.
     */
    override val designWidth: Int
        get() = ad.items

    override val designHeight: Int
        get() = ad.pages

    /**
     * A new list of wrappers is built on every read, and an empty carousel gives an empty list.
     */
    override val placements: List<TimedAd>
        get() = ad.carousel.map { CarouselCollectionItemWrapper(it) }

    override fun toString(): String = "AsCarouselCollectionAd(value=$ad)"
}
