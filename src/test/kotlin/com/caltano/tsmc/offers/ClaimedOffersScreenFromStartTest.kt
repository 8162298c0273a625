package com.caltano.tsmc.offers

import android.view.View
import androidx.navigation.findNavController
import com.caltano.tsmc.account.texts
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/** The clipped (claimed) offers screen from the started app: it lists the offers the shopper clipped at the offers service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ClaimedOffersScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theScreenListsTheShoppersClippedOffers() {
        signedIn()
        fun clipped(offer: Map<String, Any?>) = offer + ("shopperOffer" to (offer["shopperOffer"] as Map<*, *>) + ("claimed" to true))
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50), clipped(OffersStandIn.offer("offer-2", "Bread", "bakery", 75)),
            clipped(OffersStandIn.offer("offer-3", "Eggs", "dairy", 25))))
        val activity = signedInMainActivity()
        // The screen the rewards tab's clipped coupons open (its action to the claimed offers screen).
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcClaimedOffersFragment)
        assertTrue(idleUntil { activity.shown() is TSMCClaimedOffersFragment })
        val screen = activity.shown()!!.requireView()
        assertTrue("the screen shows ${activity.composeTexts(screen)}", idleUntil(60_000) { activity.composeTexts(screen).containsAll(listOf("75¢ off", "Bread", "Eggs")) })
        assertFalse("an offer not clipped is not listed", "Milk" in activity.composeTexts(screen))
        // The two clipped coupons lie side by side in one row of the grid.
        val (bread, eggs) = listOf("Bread", "Eggs").map { text -> activity.composeNodes(screen).first { text in it.texts() }.boundsInWindow }
        assertTrue("Bread at $bread, Eggs at $eggs", bread.top == eggs.top && bread.left != eggs.left)
    }

    @Test
    fun theFootersClipMoreLinkShowsUnderTheClippedOffersAndOpensTheOffersToClip() {
        signedIn()
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-2", "Bread", "bakery", 75).let { offer ->
            offer + ("shopperOffer" to (offer["shopperOffer"] as Map<*, *>) + ("claimed" to true))
        }))
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcClaimedOffersFragment)
        assertTrue(idleUntil { activity.shown() is TSMCClaimedOffersFragment })
        val screen = activity.shown()!!.requireView()
        // The list of one clipped offer ends with the footer's link to clip more coupons.
        assertTrue(idleUntil(60_000) { screen.findViewById<View>(R.id.footer_clip_more_section)?.visibility == View.VISIBLE })
        screen.findViewById<View>(R.id.footer_clip_more_section)!!.performClick()
        assertTrue(idleUntil { activity.shown() is TSMCOffersCategoryDetailsFragment })
    }
}
