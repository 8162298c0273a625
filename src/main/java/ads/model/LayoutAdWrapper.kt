/*
 * Presents a GraphQL layout ad as an AdBundle. It forwards the site and network ids, type and
 * subtitle, and maps its rows to ItemizedAd entries through LayoutAdRowWrapper.
 */
package ads.model

import com.caltano.framework.ads.data.graphql.moshi.GraphqlLayoutAd
import ads2.AdBundle
import ads2.ItemizedAd

@JvmInline
value class LayoutAdWrapper(val ad: GraphqlLayoutAd) : AdBundle {

    override val slotName: String
        get() = ad.siteId

    override val adId: String
        get() = ad.networkId

    /**
     * Every row is wrapped again on each read.
     */
    override val items: List<ItemizedAd>
        get() = ad.rows.map { LayoutAdRowWrapper(it) }

    override val type: String
        get() = ad.type

    override val source: String
        get() = ad.subtitle

    /**
     * Width reads the ad's items field and height reads its pages field.
     */
    override val designWidth: Int
        get() = ad.items

    override val designHeight: Int
        get() = ad.pages

    override fun toString(): String = "AsLayoutAd(value=$ad)"
}
