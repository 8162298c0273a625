/*
 * Exposes a GraphQL image ad through the LoadableAd interface by forwarding each property to the
 * wrapped object.
 */
package ads.model

import ads2.AdCreative
import ads2.LoadableAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageAd

/**
 * Presents a GraphQL image ad as a [LoadableAd].
 */
@JvmInline
value class ImageAdItem(private val value: GraphqlImageAd) : LoadableAd {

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

    override fun toString(): String = "ImageAdAsImageAd(value=$value)"

    /**
     * Builds a new wrapper around the image on every read.
     */
    override val creative: AdCreative get() = ImageAssetMetaWrapper(value.image)

    /**
     * This is a constant and is not read from the wrapped ad.
     */
    override val isLoaded: Boolean get() = false
}
