package com.caltano.tsmc.offers

import android.view.View
import android.widget.RadioButton
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * The clipped (claimed) offers screen's sort: its count row asks the main screen for the claimed sort sheet, and a sort
 * chosen there orders the clipped offers anew.
 */
@RunWith(RobolectricTestRunner::class)
class SortedClaimedOffersScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /** A clipped offer ranked [topDeals] among the top deals and [expiresSoon] among those that expire soonest. */
    private fun clipped(id: String, description: String, topDeals: Long, expiresSoon: Long): Map<String, Any?> {
        val offer = OffersStandIn.offer(id, description, "dairy", 50)
        return offer + ("shopperOffer" to (offer["shopperOffer"] as Map<*, *>) + ("claimed" to true)) +
            ("sortGroups" to listOf("*", "dairy").map { mapOf("groupId" to it, "dimensions" to listOf(
                mapOf("dimensionId" to "TopDeals", "rank" to topDeals), mapOf("dimensionId" to "ExpiresSoon", "rank" to expiresSoon))) })
    }

    @Test
    fun theSortSheetReordersTheClippedOffers() {
        signedIn()
        OffersStandIn.hold(listOf(clipped("offer-1", "Milk", 1, 2), clipped("offer-2", "Bread", 2, 1)))
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcClaimedOffersFragment)
        assertTrue(idleUntil { activity.shown() is TSMCClaimedOffersFragment })
        val screen = activity.shown()!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.claimed_offers_recycler_view)!!
        val order = {
            // Each card shows its name twice, as its brand and as its description.
            activity.composeTexts(screen).filter { it == "Milk" || it == "Bread" }.distinct()
        }
        assertTrue("the clipped offers show: ${activity.composeTexts(screen)}", idleUntil(60_000) { order().size == 2 })
        val before = order()

        // The count row's sort asks the main screen for the claimed sort sheet; the other sort is chosen there.
        list.findViewById<View>(R.id.swiftly_offers_sort_container)!!.performClick()
        assertTrue("the sort sheet opens", idleUntil { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val other = if (before.first() == "Milk") R.id.sortLayoutRadioButtonAscendingExpiration else R.id.sortLayoutRadioButtonDescendingRank
        sheet.findViewById<RadioButton>(other)!!.isChecked = true
        sheet.findViewById<View>(R.id.sortLayoutSubmitButton)!!.performClick()

        assertTrue("the clipped offers in the other order (were $before)", idleUntil(60_000) { order() == before.reversed() })
    }
}
