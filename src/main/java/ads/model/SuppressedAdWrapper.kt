/*
 * Shows any AdBase as an ExtendedAd from the shared base fields alone, so it fits every ad model;
 * key becomes source, size designWidth.
 */
package ads.model

import ads2.ExtendedAd

@JvmInline
value class SuppressedAdWrapper(
    private val value: AdBase
) : ExtendedAd {
    override val source: String get() = value.key

    override val type: String get() = value.type

    override val designHeight: Int get() = value.height

    override val designWidth: Int get() = value.size

    override val adId: String get() = value.id

    override val slotName: String get() = value.url

    override fun toString(): String = "AsSuppressedAd(value=$value)"
}
