/*
 * Presents an AdBase as an Ad by forwarding fields on each read. The url becomes slotName, key
 * becomes source, and size and height become the design width and height.
 */
package ads.model

import ads2.Ad

@JvmInline
value class EmptyAdWrapper(val emptyAd: AdBase) : Ad {

    override val slotName: String
        get() = emptyAd.url

    override val adId: String
        get() = emptyAd.id

    override val source: String
        get() = emptyAd.key

    override val type: String
        get() = emptyAd.type

    override val designWidth: Int
        get() = emptyAd.size

    override val designHeight: Int
        get() = emptyAd.height

    override fun toString(): String = "AsEmptyAd(value=$emptyAd)"
}
