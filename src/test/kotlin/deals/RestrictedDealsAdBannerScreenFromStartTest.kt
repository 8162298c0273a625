package deals

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.AppInitializer
import com.caltano.platform.framework.ads.data.AndroidAdsContextInitializer
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.AdsStandIn
import stubs.server.StandInServer
import stubs.server.ZalteVoStandIn

/**
 * The 21+ deals screen of a shopper over 21 shows, in its mid-page banner, the image ad that the ad server holds for
 * that screen and placement, fetched by the banner's model through the app's ad API; an ad held for another screen
 * does not show.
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
    fun theRestrictedDealsBannerShowsTheAdHeldForItsPlacement() {
        ZalteVoStandIn.hold(signedIn(), mapOf("optInOver21" to true, "dob" to "1980-04-02"))
        // What the manifest's androidx.startup entry does on a device: the ad context holds the app.
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(AndroidAdsContextInitializer::class.java)
        AdsStandIn.hold(listOf(
            AdsStandIn.imageAd("ad-21", "MidPage", "TwentyOneDeals", "http://localhost:8089/ad-21.png", "https://example.com/21"),
            AdsStandIn.imageAd("ad-home", "MidPage", "DealsHome", "http://localhost:8089/ad-home.png"),
        ))
        val activity = signedInMainActivity()
        openAgeRestrictedSection()

        assertTrue(activity.showsInCompose("21+ Deals"))
        val adsShown = { activity.composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        assertTrue(idleUntil(15_000) { "ad-21" in adsShown() })
        assertFalse("ad-home" in adsShown())
    }
}
