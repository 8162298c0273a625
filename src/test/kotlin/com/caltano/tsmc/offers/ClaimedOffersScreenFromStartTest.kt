package com.caltano.tsmc.offers

import androidx.navigation.findNavController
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
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/** The clipped (claimed) offers screen from the started app: it lists the offers the shopper clipped at the offers service. */
@RunWith(RobolectricTestRunner::class)
class ClaimedOffersScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theScreenListsTheShoppersClippedOffers() {
        signedIn()
        val bread = OffersStandIn.offer("offer-2", "Bread", "bakery", 75)
        val clipped = bread + ("shopperOffer" to (bread["shopperOffer"] as Map<*, *>) + ("claimed" to true))
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50), clipped))
        val activity = signedInMainActivity()
        // The screen the rewards tab's clipped coupons open (its action to the claimed offers screen).
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcClaimedOffersFragment)
        assertTrue(idleUntil { activity.shown() is TSMCClaimedOffersFragment })
        val screen = activity.shown()!!.requireView()
        assertTrue("the screen shows ${activity.composeTexts(screen)}", idleUntil(60_000) { activity.composeTexts(screen).containsAll(listOf("75¢ off", "Bread")) })
        assertFalse("an offer not clipped is not listed", "Milk" in activity.composeTexts(screen))
    }
}
