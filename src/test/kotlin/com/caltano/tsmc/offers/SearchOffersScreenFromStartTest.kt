package com.caltano.tsmc.offers

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.coupon.OfferSummaryWrapperView
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.windowRows
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.AdsStandIn
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * The offer search from the main screen's graph: a query lists the stand-in's offers that hold it, in the search
 * sort, and a sort chosen on the main screen's sort sheet (asked for by the list's sort header) orders them anew.
 */
@RunWith(RobolectricTestRunner::class)
class SearchOffersScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /** [id] ranked [topDeals] among the top deals and [expiresSoon] among those that expire soonest, in every category. */
    private fun offer(id: String, description: String, topDeals: Long, expiresSoon: Long) = OffersStandIn.offer(id, description, "dairy", 50) +
        ("sortGroups" to listOf(mapOf("groupId" to "*", "dimensions" to listOf(
            mapOf("dimensionId" to "TopDeals", "rank" to topDeals), mapOf("dimensionId" to "ExpiresSoon", "rank" to expiresSoon)))))

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aSearchListsTheOffersThatHoldItAndTheSortSheetReordersThem() {
        signedIn()
        OffersStandIn.hold(listOf(offer("offer-1", "Whole Milk", 1, 2), offer("offer-2", "Bread", 2, 3), offer("offer-3", "Chocolate Milk", 3, 1)))
        AdsStandIn.hold(emptyList())
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcOfferSearchFragment, Bundle().apply { putString("initialQuery", "milk") })
        assertTrue(idleUntil { activity.shown() is TSMCOfferSearchFragment })
        val list = activity.shown()!!.requireView().findViewById<RecyclerView>(R.id.offer_search_offer_recycler_view)!!
        val shown = {
            laidOut(list)
            (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? OfferSummaryWrapperView)?.statefulOffer?.offer?.id }
        }
        assertTrue("the offers that hold the query, top deals first", idleUntil(60_000) { shown() == listOf("offer-1", "offer-3") })
        // On a phone each card has room for its texts: it is at least 100dp wide.
        val cards = list.windowRows().filterIsInstance<OfferSummaryWrapperView>()
        assertTrue("cards ${cards.map { it.width }} px wide", cards.size == 2 && cards.all { it.width >= 100 * activity.resources.displayMetrics.density })

        // The list's sort header asks the main screen for its sort sheet; Expires Soon is chosen there.
        list.findViewById<View>(R.id.offers_sort_by_text)!!.performClick()
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<RadioButton>(R.id.sortLayoutRadioButtonAscendingExpiration)!!.isChecked = true
        sheet.findViewById<View>(R.id.sortLayoutSubmitButton)!!.performClick()

        assertTrue("the same offers, soonest to expire first", idleUntil(60_000) { shown() == listOf("offer-3", "offer-1") })
        assertEquals(false, sheet.isShowing)
    }
}
