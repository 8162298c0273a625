package ads.model

import ads2.SubtitledAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlOfferAd

/**
 * Exposes an offer ad as a SubtitledAd. Only the subtitle is added to the base fields.
 */
@JvmInline
value class OfferAdWrapper(
    private val value: GraphqlOfferAd
) : SubtitledAd {
    override fun getSubtitle(): String = value.subtitle

    override fun getType(): String = value.type

    override fun getKey(): String = value.key

    override fun getDesignHeight(): Int = value.height

    /**
     * The design width comes from the base `size` field.
     */
    override fun getDesignWidth(): Int = value.size

    override fun getId(): String = value.id

    override fun getUrl(): String = value.url

    override fun toString(): String = "AsOfferAd(value=$value)"
}
