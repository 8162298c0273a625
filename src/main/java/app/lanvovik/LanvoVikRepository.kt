/*
 * Contract for registering polymorphic subclasses for ad content, landing page items and ad
 * containers on serialization module builders. It also returns a serialization strategy for a
 * given container or item, which may be null.
 */
package app.lanvovik

import ads.AdsContainer
import ads.LandingPageItem
import app.ads5.AdContent
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.PolymorphicModuleBuilder

interface LanvoVikRepository {
    fun PolymorphicModuleBuilder<in AdContent>.subscribeAdEvents()
    fun PolymorphicModuleBuilder<in LandingPageItem>.subscribeItems()
    fun fetchLandingPage(params: AdsContainer): SerializationStrategy<AdsContainer>?
    fun PolymorphicModuleBuilder<in AdsContainer>.subscribeLandingPages()
    fun fetchItem(params: LandingPageItem): SerializationStrategy<LandingPageItem>?

    companion object
}
