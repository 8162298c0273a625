package ads.model

import ads2.ExtendedAd

/**
 * Accepts any AdBase and exposes only the fields every AdBase has.
 */
@JvmInline
value class SuppressedAdWrapper(
    private val value: AdBase
) : ExtendedAd {
    override fun getKey(): String = value.key

    override fun getType(): String = value.type

    override fun getDesignHeight(): Int = value.height

    /**
     * The design width comes from the base `size` field.
     */
    override fun getDesignWidth(): Int = value.size

    override fun getId(): String = value.id

    override fun getUrl(): String = value.url

    override fun toString(): String = "AsSuppressedAd(value=$value)"
}
