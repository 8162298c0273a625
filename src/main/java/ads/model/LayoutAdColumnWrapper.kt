/*
 * Presents one column of a GraphQL layout ad as an AdItem, forwarding its ad unit id and priority
 * on each read.
 */
package ads.model

import com.caltano.framework.ads.data.graphql.moshi.GraphqlLayoutAd
import ads2.AdItem

@JvmInline
value class LayoutAdColumnWrapper(val column: GraphqlLayoutAd.Companion.GraphqlLayoutAdCol) :
    AdItem {

    override val adUnitId: String
        get() = column.adUnitId

    override val priority: Int
        get() = column.priority

    override fun toString(): String = "AsLayoutAdColumn(value=$column)"
}
