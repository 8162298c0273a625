/*
 * Shows a GraphqlLayoutAdRow as an ItemizedAd; its index serves as designWidth, and every read of
 * items wraps each column anew.
 */
package ads.model

import ads2.AdItem
import ads2.ItemizedAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlLayoutAd.Companion.GraphqlLayoutAdRow

@JvmInline
value class LayoutAdRowWrapper(private val value: GraphqlLayoutAdRow) : ItemizedAd {
    override val designWidth: Int get() = value.index

    override val items: List<AdItem> get() = value.cols.map {
        LayoutAdColumnWrapper(it)
    }

    override fun toString(): String = "AsLayoutAdRow(value=$value)"
}
