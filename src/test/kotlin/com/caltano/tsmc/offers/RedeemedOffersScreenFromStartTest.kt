/*
 * Holds two clipped offers, marks offer-2 redeemed, starts the signed-in app and goes straight to
 * the redeemed offers screen. It then reads the screen's Compose texts: Bread and its 75¢ label
 * must appear, and Milk must not.
 */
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

/** The redeemed offers screen from the started app: a clipped offer that the offers service has since redeemed is listed. */
@RunWith(RobolectricTestRunner::class)
class RedeemedOffersScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theScreenListsTheOffersRedeemedAtTheStore() {
        signedIn()
        // Map plus pair builds a new map: each offer's shopperOffer map gets claimed set to true,
        // and that map replaces the offer's shopperOffer entry.
        val clipped = listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50), OffersStandIn.offer("offer-2", "Bread", "bakery", 75))
            .map { it + ("shopperOffer" to (it["shopperOffer"] as Map<*, *>) + ("claimed" to true)) }
        OffersStandIn.hold(clipped)
        OffersStandIn.redeem("offer-2")
        val activity = signedInMainActivity()
        // The screen the rewards tab's redeemed coupons open (its action to the redeemed offers screen).
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcRedeemedOffersFragment)
        assertTrue(idleUntil { activity.shown() is TSMCRedeemedOffersFragment })
        val screen = activity.shown()!!.requireView()
        assertTrue("the screen shows ${activity.composeTexts(screen)}", idleUntil(60_000) { activity.composeTexts(screen).containsAll(listOf("75¢ off", "Bread")) })
        // Milk is clipped too, so its absence shows that only the redeemed offer is listed.
        assertFalse("a clipped offer not redeemed is not listed", "Milk" in activity.composeTexts(screen))
    }
}
