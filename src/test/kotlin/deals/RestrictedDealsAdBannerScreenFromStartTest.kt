package deals

import com.caltano.platform.framework.ads.data.uploadedAdEvent
import com.caltano.tsmc.showsInCompose
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.OffersStandIn
import stubs.server.StandInServer

/**
 * The 21+ deals screen of a shopper over 21 shows, in its mid-page banner, the image ad that the ad server holds for
 * that screen and placement, fetched by the banner's model through the app's ad API; an ad held for another screen
 * does not show. Once its image has shown, its impression is logged and uploaded, and so is a click on it; the click
 * follows the ad's deep link to the linked deal's details, which show the offer the stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class RestrictedDealsAdBannerScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        StandInServer.data.remove("singleAd")
        StandInServer.data.remove("rankedOffers")
    }

    @Test
    fun theRestrictedDealsBannerShowsTheAdHeldForItsPlacementAndItsClickOpensTheLinkedDeal() {
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Lager", "beer", 150), OffersStandIn.offer("offer-2", "Red wine", "wine", 300)))
        val activity = restrictedDealsWithBannerAd("storeappone://deal/detail/offer-2")
        assertFalse("ad-home" in activity.adsShown())
        assertTrue(uploadedAdEvent("impression", mapOf("AdImpressionId" to "MidPage")))

        activity.tapBannerAd()
        assertTrue(uploadedAdEvent("click", mapOf("AdImpressionId" to "MidPage")))
        assertTrue(activity.showsInCompose("Deal details"))
        assertTrue(activity.showsInCompose("300¢ off"))
    }

}
