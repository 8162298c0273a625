/*
 * Shows one GraphqlDefaultLeafPlacement as an AdVariant, passing adId, placementId, height and
 * width straight through; ListCollectionAdWrapper builds one per placement.
 */
package ads.model

import ads2.AdVariant
import com.caltano.framework.ads.data.graphql.moshi.GraphqlDefaultLeafPlacement

@JvmInline
value class ListCollectionItemWrapper(
    private val value: GraphqlDefaultLeafPlacement
) : AdVariant {
    override val adUnitId: String get() = value.adId

    override val placementId: String get() = value.placementId

    override val designHeight: Int get() = value.height

    override val designWidth: Int get() = value.width

    override fun toString(): String = "AsListCollectionAdItem(value=$value)"
}
