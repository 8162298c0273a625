/*
 * Shows a GraphqlNamedControlAd as a TitledAd, with key as source, size as designWidth and url as
 * slotName.
 */
package ads.model

import ads2.TitledAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlNamedControlAd

@JvmInline
value class NamedControlAdWrapper(
    private val value: GraphqlNamedControlAd
) : TitledAd {
    /**
     * The title is always empty; the control's label is exposed as description instead.
     */
    override val title: String get() = ""

    override val description: String get() = value.label

    override val type: String get() = value.type

    override val source: String get() = value.key

    override val designHeight: Int get() = value.height

    override val designWidth: Int get() = value.size

    override val adId: String get() = value.id

    override val slotName: String get() = value.url

    override fun toString(): String = "AsNamedControlAd(value=$value)"
}
