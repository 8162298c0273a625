package ads.model

import ads2.AdVariant
import com.caltano.framework.ads.data.graphql.moshi.GraphqlDefaultLeafPlacement

/**
 * Exposes one placement of a list collection as an AdVariant. Its width comes from `width`, not
 * `size`.
 */
@JvmInline
value class ListCollectionItemWrapper(
    private val value: GraphqlDefaultLeafPlacement
) : AdVariant {
    override fun getAdId(): String = value.adId

    override fun getPlacementId(): String = value.placementId

    override fun getDesignHeight(): Int = value.height

    override fun getDesignWidth(): Int = value.width

    override fun toString(): String = "AsListCollectionAdItem(value=$value)"
}
