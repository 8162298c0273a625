/*
 * Presents a GraphQL image asset as an AdCreative. labels wraps the asset's action in
 * AdActionWrapper, and variants converts each density entry with toImageMeta.
 */
package ads.model

import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageAsset
import app.image.ImageVariant
import app.image.graphql.toImageMeta
import ads2.AdCreative
import ads2.AdLabels

@JvmInline
value class ImageAssetMetaWrapper(val asset: GraphqlImageAsset) : AdCreative {

    override val imageUrl: String
        get() = asset.url

    /**
     * The id comes from the asset's alt text.
     */
    override val id: String
        get() = asset.altText

    override val labels: AdLabels
        get() = AdActionWrapper(asset.action)

    override val priority: Int
        get() = asset.density

    /**
     * The list is mapped anew on every read and keeps the order of densities.
     */
    override val variants: List<ImageVariant>
        get() = asset.densities.map { it.toImageMeta() }

    override fun toString(): String = "AsImageAssetMeta(value=$asset)"
}
