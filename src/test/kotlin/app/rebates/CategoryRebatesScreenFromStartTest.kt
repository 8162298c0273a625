package app.rebates

import androidx.compose.ui.semantics.SemanticsActions
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.offers.laidOut
import com.caltano.tsmc.offers.openOffersCategoryFromMenu
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.AdsStandIn
import stubs.server.OffersStandIn
import stubs.server.RebatesStandIn
import stubs.server.StandInServer
import stubs.server.TaxonomyStandIn

/** Clipping a rebate from a list: the offers menu's category lists the stand-in's rebates of that category, and a rebate's clip icon there clips it. */
@RunWith(RobolectricTestRunner::class)
class CategoryRebatesScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("taxonomy", "singleAd").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun aCategorysRebateIsClippedFromItsList() {
        val root = "Mobile/P+C/Coupon/RootCategoryId"
        val userId = signedIn()
        TaxonomyStandIn.hold(listOf(TaxonomyStandIn.taxonomy("Mobile/P+C", "Products and Coupons", listOf(
            TaxonomyStandIn.node(root, "Coupons", "merchandised", children = listOf("Beverages")),
            TaxonomyStandIn.node("Beverages", "Beverages", "itemList", parents = listOf(root), type = "Coupon"),
        ))))
        OffersStandIn.hold(emptyList())
        RebatesStandIn.hold(listOf(RebatesStandIn.rebate("r1", "Fizz Cola", 150)))
        AdsStandIn.hold(emptyList())
        val activity = signedInMainActivity()
        val list = activity.openOffersCategoryFromMenu("Beverages")
        val rebateRow = { laidOut(list); (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Fizz Cola" in activity.composeTexts(it) } }
        assertTrue(idleUntil(60_000) { "1 rebates" in activity.composeTexts(list) })
        // The rebates' count heads the list; the shopper scrolls to the rebate under it.
        list.scrollToPosition(1)
        assertTrue(idleUntil { rebateRow() != null })
        // The card's icon (the last control of the row; a tap on the card itself opens its details) clips it.
        activity.composeNodes(rebateRow()).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(idleUntil(60_000) { RebatesStandIn.clippedBy(userId).isNotEmpty() })
        assertEquals(setOf("r1"), RebatesStandIn.clippedBy(userId))
    }
}
