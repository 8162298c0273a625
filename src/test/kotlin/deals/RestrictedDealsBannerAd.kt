package deals

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.Assert.assertTrue
import stubs.server.AdsStandIn
import stubs.server.StandInServer
import stubs.server.ZalteVoStandIn
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * Signs a shopper over 21 in, holds the 21+ banner's ad linking to [link] (and one for another screen), opens the
 * 21+ deals and waits until the banner shows its ad.
 */
fun restrictedDealsWithBannerAd(link: String): MainActivity {
    ZalteVoStandIn.hold(signedIn(), mapOf("optInOver21" to true, "dob" to "1980-04-02"))
    AdsStandIn.events.clear()
    val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
    StandInServer.putFile("ad-21.png", "image/png", png)
    AdsStandIn.hold(listOf(
        AdsStandIn.imageAd("ad-21", "MidPage", "TwentyOneDeals", "http://localhost:8089/ad-21.png", link),
        AdsStandIn.imageAd("ad-home", "MidPage", "DealsHome", "http://localhost:8089/ad-home.png"),
    ))
    val activity = signedInMainActivity()
    openAgeRestrictedSection()
    assertTrue(activity.showsInCompose("21+ Deals"))
    assertTrue(idleUntil(15_000) { "ad-21" in activity.adsShown() })
    return activity
}

/** The ads that the compose screens show, by their content description (the ad's id). */
fun MainActivity.adsShown() = composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

/** Taps the 21+ banner's ad (its clickable node). */
fun MainActivity.tapBannerAd() {
    var ad = composeNodes().first { "ad-21" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
    while (SemanticsActions.OnClick !in ad.config) ad = ad.parent!!
    ad.config[SemanticsActions.OnClick].action!!.invoke()
}
