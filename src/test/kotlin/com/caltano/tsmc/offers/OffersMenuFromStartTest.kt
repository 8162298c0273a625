/*
 * Starts the app signed in with a three-node taxonomy held and taps the home header's offers tile
 * by dispatching raw touch events. It then checks that the offers menu lists the root's two
 * children by name and in order. The header is a ComposeView, so the tap is sent as coordinates
 * rather than as a click on a child view. Teardown removes the held server data.
 */
package com.caltano.tsmc.offers

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.tsmc.home.HomeFragment
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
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
import stubs.server.StandInServer
import stubs.server.TaxonomyStandIn
import sysnify.com.luckyrelationshop.R

/** Browse offers by category: the home screen's offers tile opens the offers menu, which shows the offer categories the taxonomy stand-in holds. */
@RunWith(RobolectricTestRunner::class)
class OffersMenuFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        // StandInServer is an object, so its data map outlives the test; the entries under these
        // four keys are removed as well as the server being stopped.
        listOf("taxonomy", "browseSubcategories", "previewCategories", "singleAd").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun theOffersTileOpensTheMenuOfTheStandInsOfferCategories() {
        val root = "Mobile/P+C/Coupon/RootCategoryId"
        // The root lists dairy and bakery as children, and each child names the root as parent;
        // the menu is expected to show the children in the root's order.
        val held = listOf(TaxonomyStandIn.taxonomy("Mobile/P+C", "Products and Coupons", listOf(
            TaxonomyStandIn.node(root, "Coupons", "merchandised", children = listOf("dairy", "bakery")),
            TaxonomyStandIn.node("dairy", "Dairy", "itemList", parents = listOf(root)),
            TaxonomyStandIn.node("bakery", "Bakery", "itemList", parents = listOf(root)),
        )))
        signedIn()
        TaxonomyStandIn.hold(held)
        AdsStandIn.hold(emptyList())
        val activity = signedInMainActivity()
        assertTrue(idleUntil { activity.shown() is HomeFragment })

        // The home screen's header: its offers tile (the first of its first row) is tapped.
        val homeRows = activity.shown()!!.requireView().findViewById<CompositeAdView>(R.id.adFeedView)!!.recyclerView
        // Waits until the first row is the Compose header and has a height, since the tap point is
        // taken from its size.
        assertTrue(idleUntil { homeRows.getChildAt(0) is ComposeView && homeRows.getChildAt(0).height > 0 })
        val header = homeRows.getChildAt(0)
        // The point is one sixth across the header and 52 dp down, turned into pixels with the
        // display density; on a header 1080 px wide, x is 180.
        val x = header.width / 6f
        val y = 52 * header.resources.displayMetrics.density
        val downTime = SystemClock.uptimeMillis()
        header.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0))
        header.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(idleUntil { activity.shown() is TSMCOffersTaxonomyFragment })

        val rows = activity.shown()!!.requireView().findViewById<CompositeAdView>(R.id.adFeedView)!!.recyclerView
        // Lays the list out on each poll, because rows are only attached after a layout pass; rows
        // without the name text are skipped.
        val names = {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 4000)
            (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tsmc_taxonomy_node_item_text)?.text?.toString() }
        }
        assertTrue(idleUntil { names().isNotEmpty() })
        assertEquals(listOf("Dairy", "Bakery"), names())
    }
}
