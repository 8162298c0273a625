/*
 * Serializable ad item for a landing page, written under the serial name AdSLPItemDTO; adRef and
 * title default to null, while placement is required.
 */
package app.lanvovik

import ads.SponsoredAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("AdSLPItemDTO")
data class AdLanvoVikPageItem(
    override val adRef: String? = null,
    override val title: String? = null,
    override val placement: String
) : LanvoVikItem(), SponsoredAd {

    /**
     * Prints a Kxs-prefixed label in place of the class name.
     */
    override fun toString(): String {
        return "KxsAdLanvoVikPageItem(adRef=$adRef, title=$title, placement=$placement)"
    }
}
