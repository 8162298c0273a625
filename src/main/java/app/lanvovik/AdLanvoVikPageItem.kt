package app.lanvovik

import ads.SponsoredAd
import l30.SerialName
import l30.Serializable

/**
 * Serialized as AdSLPItemDTO; placement is required, adRef and title default to null.
 */
@Serializable
@SerialName("AdSLPItemDTO")
data class AdLanvoVikPageItem(
    override val adRef: String? = null,
    override val title: String? = null,
    override val placement: String
) : LanvoVikItem(), SponsoredAd {

    override fun toString(): String {
        return "KxsAdLanvoVikPageItem(adRef=$adRef, title=$title, placement=$placement)"
    }
}
