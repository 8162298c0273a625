package com.caltano.tsmc.slp

import android.view.View
import com.caltano.tsmc.texts
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui3.AdViewHolder
import com.caltano.feature.offers.ui.android.OfferView
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.openedBy
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import offers3.OffersDataSource
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.AdsStandIn
import stubs.server.OffersStandIn
import stubs.server.PelbeVexStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * A sponsored landing page from the started app: its link opens the landing page screen (MainActivity's deep link
 * handling, the nav graph's link), which shows the page the stand-in holds (its offers under their count, its placed
 * ad), and an offer's clip button there claims it at the offers service and the card shows it clipped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PelbeVexScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aLinkedPageShowsItsOffersAndAdAndAClippedOfferShowsClipped() {
        // The service holds its offers before the shopper signs in: the app's first fetch after sign-in is cached.
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50), OffersStandIn.offer("offer-2", "Bread", "bakery", 75),
            OffersStandIn.offer("offer-3", "Eggs", "dairy", 25)))
        PelbeVexStandIn.hold(mapOf("slp-1" to PelbeVexStandIn.page(
            listOf(PelbeVexStandIn.offerGridItem("Breakfast", listOf("offer-1", "offer-2")), PelbeVexStandIn.adItem("ad-1")),
            ads = listOf(AdsStandIn.imageAd("ad-1", "slp-top", "SponsoredLanding", "https://images.example/ad-1.png")))))
        signedIn()

        val activity = openedBy("storeappone://slp/slp-1")
        assertTrue(idleUntil { activity.shown() is TSMCPelbeVexFragment })
        val list = activity.shown()!!.requireView().findViewById<RecyclerView>(R.id.slp_recycler_view)!!
        assertTrue("the page shows ${list.texts()}", idleUntil(60_000) { list.texts().containsAll(listOf("2 offers", "Milk", "Bread")) })
        assertTrue("Eggs" !in list.texts())
        val ad = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<AdViewHolder>().single()
        assertTrue((ad.itemView as ViewGroup).childCount == 1)

        val cards = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<OfferView>()
        // Each card has room for its texts: it is at least 100dp wide and its brand line shows.
        val density = activity.resources.displayMetrics.density
        cards.forEach { card ->
            val brand = card.findViewById<TextView>(R.id.swiftlyOffersOfferBrand)!!
            assertTrue("a card ${card.width} px wide, its brand ${brand.width} px", card.width >= 100 * density && brand.isShown && brand.width > 0 && brand.text in listOf("Milk", "Bread"))
        }
        val milk = cards.single { "Milk" in it.texts() }
        milk.findViewById<View>(R.id.swiftlyOffersOfferCTA)!!.performClick()

        val offers = GlobalContext.get().get<OffersDataSource>()
        assertTrue(idleUntil(60_000) { offers.claimedAndRedeemedOffers().blockingGet().claimedOffers?.map { it.id } == listOf("offer-1") })
        // 3 is the display state of a claimed offer (offers.adapter's offerToDisplayMode)
        assertTrue("the card's state is ${milk.state}", idleUntil(30_000) { milk.state == 3 })

        // A pull to refresh asks the service again: an offer the page has gained since then shows.
        PelbeVexStandIn.hold(mapOf("slp-1" to PelbeVexStandIn.page(
            listOf(PelbeVexStandIn.offerGridItem("Breakfast", listOf("offer-1", "offer-2", "offer-3")), PelbeVexStandIn.adItem("ad-1")),
            ads = listOf(AdsStandIn.imageAd("ad-1", "slp-top", "SponsoredLanding", "https://images.example/ad-1.png")))))
        val pulled = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pulled.get(activity.shown()!!.requireView()) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue("the page shows ${list.texts()}", idleUntil(60_000) { "Eggs" in list.texts() })
    }
}
