package deals

import androidx.recyclerview.widget.RecyclerView
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.slp.TSMCPelbeVexFragment
import com.caltano.tsmc.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn
import stubs.server.PelbeVexStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * A 21+ deals banner ad whose link is a sponsored landing page's: the deals navigation finds no deep link route for it
 * and hands it to the main nav graph, which opens the landing page screen with the page the stand-in holds, and the
 * deals screens close over it.
 */
@RunWith(RobolectricTestRunner::class)
class RestrictedDealsAdLandingPageScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("singleAd", "pelbeVexPage").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun aBannerAdLinkedToALandingPageOpensThePage() {
        // The service holds its offers before the shopper signs in: the app's first fetch after sign-in is cached.
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Lager", "beer", 150)))
        PelbeVexStandIn.hold(mapOf("slp-1" to PelbeVexStandIn.page(listOf(PelbeVexStandIn.offerGridItem("Game night", listOf("offer-1"))))))
        val activity = restrictedDealsWithBannerAd("storeappone://slp/slp-1")

        activity.tapBannerAd()
        assertTrue(idleUntil { activity.shown() is TSMCPelbeVexFragment })
        val page = activity.shown()!!.requireView().findViewById<RecyclerView>(R.id.slp_recycler_view)!!
        assertTrue("the page shows ${page.texts()}", idleUntil(60_000) { "Lager" in page.texts() })
        assertTrue(activity.composeTexts().isEmpty())
    }
}
