package com.caltano.tsmc.offers

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import offers3.OffersDataSource
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.LoyaltyStandIn
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * The offer details screen from the started app: it shows the offers service's offer, and its clip button claims it; the
 * rewards tab then counts it among the clipped offers, and once redeemed among the redeemed ones.
 */
@RunWith(RobolectricTestRunner::class)
class OfferDetailsFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theScreenShowsTheServicesOfferAndItsClipButtonClaimsIt() {
        signedIn()
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50), OffersStandIn.offer("offer-2", "Bread", "bakery", 75)))
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcOfferDetailsFragment, bundleOf("offerId" to "offer-2"))
        assertTrue(idleUntil { activity.shown() is TSMCOfferDetailsFragment })
        val screen = activity.shown()!!.requireView()
        assertTrue("the screen shows ${texts(screen)}", idleUntil(60_000) { texts(screen).containsAll(listOf("75¢ off", "Bread")) })
        val clip = screen.findViewById<TextView>(R.id.offerDetailsClipButton)!!
        assertTrue(idleUntil(30_000) { clip.isShown && clip.isEnabled && clip.text == "Clip Coupon" })

        clip.performClick()

        val offers = GlobalContext.get().get<OffersDataSource>()
        assertTrue(idleUntil(60_000) { offers.claimedAndRedeemedOffers().blockingGet().claimedOffers?.map { it.id } == listOf("offer-2") })
        assertTrue("a clipped offer's button says so and is off", idleUntil(30_000) { clip.text == "Clipped" && !clip.isEnabled })
    }

    @Test
    fun aClippedOfferCountsOnTheRewardsTabAsClippedAndOnceRedeemedAsRedeemed() {
        signedIn()
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50)))
        LoyaltyStandIn.hold(mapOf("barcodeType" to "UPC_A", "loyaltyId" to "L-77", "name" to "Bo", "payload" to "400000007712"), 0, emptyList())
        val activity = signedInMainActivity()
        val nav = activity.findNavController(R.id.mainNavHostFragment)
        nav.navigate(R.id.tsmcOfferDetailsFragment, bundleOf("offerId" to "offer-1"))
        assertTrue(idleUntil { activity.shown() is TSMCOfferDetailsFragment })
        val clip = activity.shown()!!.requireView().findViewById<TextView>(R.id.offerDetailsClipButton)!!
        assertTrue(idleUntil(60_000) { clip.isShown && clip.isEnabled })
        clip.performClick()
        assertTrue(idleUntil(60_000) { clip.text == "Clipped" })

        nav.navigate(R.id.tsmcRewardsFragment)
        assertTrue("the rewards tab shows ${activity.shownTexts()}", idleUntil(60_000) { activity.shownTexts().containsAll(listOf("Clipped", "1")) })

        OffersStandIn.redeem("offer-1")
        nav.navigate(R.id.tsmcRewardsFragment)
        assertTrue("the rewards tab shows ${activity.shownTexts()}", idleUntil(60_000) {
            activity.shownTexts().let { it.indexOf("Redeemed") >= 0 && it.getOrNull(it.indexOf("Redeemed") + 1) == "1" && "1" !in it.subList(0, it.indexOf("Redeemed")) }
        })
    }

    private fun com.caltano.tsmc.main.MainActivity.shownTexts() = shown()?.view?.let { texts(it) }.orEmpty()

    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
