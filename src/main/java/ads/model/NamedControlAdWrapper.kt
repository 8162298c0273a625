package ads.model

import ads2.TitledAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlNamedControlAd

/**
 * Exposes a named control ad as a TitledAd. Its text comes from the label.
 */
@JvmInline
value class NamedControlAdWrapper(
    private val value: GraphqlNamedControlAd
) : TitledAd {
    /**
     * This type has no title, so this is always null and callers must read getLabel instead.
     */
    override fun getTitle(): String? = null

    override fun getLabel(): String = value.label

    override fun getType(): String = value.type

    override fun getKey(): String = value.key

    override fun getDesignHeight(): Int = value.height

    /**
     * The design width comes from the base `size` field.
     */
    override fun getDesignWidth(): Int = value.size

    override fun getId(): String = value.id

    override fun getUrl(): String = value.url

    override fun toString(): String = "AsNamedControlAd(value=$value)"
}
