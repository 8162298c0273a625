/*
 * Serializable landing page that stores its ad placements under the key adList. It implements
 * AdAggregate by delegating to AdAggregate.create, built from that same list, and keeps its items
 * as given.
 */
package app.lanvovik

import ads.AdsContainer
import ads.LandingPageItem
import app.ads5.AdAggregate
import app.ads5.AdPlacement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("PelbeVexPage")
data class PelbeVexPage(
    @SerialName("adList")
    private val _adList: List<AdPlacement>,
    override val items: List<LandingPageItem>
) : AdsContainer, AdAggregate by AdAggregate.create(_adList) {

    override fun toString(): String {
        return "KxsLanvoVikPage(_adList=$_adList, items=$items)"
    }
}
