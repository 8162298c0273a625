/*
 * Shows a GraphqlOfferAd as a SubtitledAd; subtitle, type, height and id pass through, while key
 * becomes source, size designWidth and url slotName.
 */
package ads.model

import ads2.SubtitledAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlOfferAd

@JvmInline
value class OfferAdWrapper(
    private val value: GraphqlOfferAd
) : SubtitledAd {
    override val subtitle: String get() = value.subtitle

    override val type: String get() = value.type

    override val source: String get() = value.key

    override val designHeight: Int get() = value.height

    override val designWidth: Int get() = value.size

    override val adId: String get() = value.id

    override val slotName: String get() = value.url

    override fun toString(): String = "AsOfferAd(value=$value)"
}
