package app.lanvovik

import ads.AdsContainer
import ads.LandingPageItem
import app.ads5.AdContent
import l30.l_2
import s30.b_2

/**
 * Fetches return the same type they take; subscribe methods deliver through the given emits.
 */
interface LanvoVikRepository {
    fun subscribeAdEvents(emits: b_2<in AdContent>)
    fun subscribeItems(emits: b_2<in LandingPageItem>)
    fun fetchLandingPage(params: AdsContainer): l_2<AdsContainer>
    fun subscribeLandingPages(emits: b_2<in AdsContainer>)
    fun fetchItem(params: LandingPageItem): l_2<LandingPageItem>

    companion object
}
