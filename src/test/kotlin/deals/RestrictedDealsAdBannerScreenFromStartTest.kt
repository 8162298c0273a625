package deals

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.caltano.platform.framework.ads.data.startAdTelemetry
import com.caltano.platform.framework.ads.data.uploadedAdEvent
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.AdsStandIn
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import stubs.server.ZalteVoStandIn
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The 21+ deals screen of a shopper over 21 shows, in its mid-page banner, the image ad that the ad server holds for
 * that screen and placement, fetched by the banner's model through the app's ad API; an ad held for another screen
 * does not show. Once its image has shown, its impression is logged and uploaded, and so is a click on it; the click
 * follows the ad's deep link to the linked deal's details, which show the offer the stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
class RestrictedDealsAdBannerScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        StandInServer.data.remove("singleAd")
    }

    @Test
    fun theRestrictedDealsBannerShowsTheAdHeldForItsPlacementAndItsClickOpensTheLinkedDeal() {
        ZalteVoStandIn.hold(signedIn(), mapOf("optInOver21" to true, "dob" to "1980-04-02"))
        val app = RuntimeEnvironment.getApplication()
        startAdTelemetry(app)
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        StandInServer.putFile("ad-21.png", "image/png", png)
        AdsStandIn.hold(listOf(
            AdsStandIn.imageAd("ad-21", "MidPage", "TwentyOneDeals", "http://localhost:8089/ad-21.png", "storeappone://deal/detail/offer-2"),
            AdsStandIn.imageAd("ad-home", "MidPage", "DealsHome", "http://localhost:8089/ad-home.png"),
        ))
        val activity = signedInMainActivity()
        openAgeRestrictedSection()

        assertTrue(activity.showsInCompose("21+ Deals"))
        val adsShown = { activity.composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        assertTrue(idleUntil(15_000) { "ad-21" in adsShown() })
        assertFalse("ad-home" in adsShown())
        assertTrue(uploadedAdEvent(app, "impression"))
        assertEquals(mapOf("AdImpressionId" to "MidPage"), AdsStandIn.events.single { it["EventName"] == "impression" }["Payload"])

        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Lager", "beer", 150), OffersStandIn.offer("offer-2", "Red wine", "wine", 300)))
        var ad = activity.composeNodes().first { "ad-21" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        while (SemanticsActions.OnClick !in ad.config) ad = ad.parent!!
        ad.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(uploadedAdEvent(app, "click"))
        assertEquals(mapOf("AdImpressionId" to "MidPage"), AdsStandIn.events.single { it["EventName"] == "click" }["Payload"])
        assertTrue(activity.showsInCompose("Deal details"))
        assertTrue(activity.showsInCompose("300¢ off"))
    }
}
