/*
 * Exposes a GraphQL rounded image ad through LoadableAd by forwarding each property to the wrapped
 * object. It matches ImageAdItem except for its toString text and its isLoaded value.
 */
package ads.model

import ads2.AdCreative
import ads2.LoadableAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlRoundedImageAd

/**
 * Presents a GraphQL rounded image ad as a [LoadableAd].
 */
@JvmInline
value class RoundedImageAdItem(private val value: GraphqlRoundedImageAd) : LoadableAd {

    override val adId
        get() = value.adId

    override val slotName
        get() = value.slotName

    override val designHeight
        get() = value.designHeight

    override val type
        get() = value.type

    override val source
        get() = value.source

    override val designWidth
        get() = value.designWidth

    override fun toString(): String = "RoundedImageAdAsImageAd(value=$value)"

    /**
     * Uses the same image wrapper as the plain image ad and builds a new one on each read.
     */
    override val creative: AdCreative get() = ImageAssetMetaWrapper(value.image)

    /**
     * This is a constant true, the opposite of ImageAdItem.
     */
    override val isLoaded: Boolean get() = true
}
