package com.caltano.tsmc.products

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.tsmc.home.HomeFragment
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.AdsStandIn
import stubs.server.StandInServer
import stubs.server.TaxonomyStandIn
import sysnify.com.luckyrelationshop.R

/**
 * Browse by category: from the home screen's products menu action, the products menu shows the product categories that
 * the taxonomy stand-in holds under the product root.
 */
@RunWith(RobolectricTestRunner::class)
class ProductsMenuFromStartTest {

    @Before
    fun setUp() {
        TaxonomyStandIn.hold(listOf(TaxonomyStandIn.taxonomy("Mobile/P+C", "Products and Coupons", listOf(
            TaxonomyStandIn.node("Product/RootCategoryId", "Products", "merchandised", children = listOf("produce", "frozen")),
            TaxonomyStandIn.node("produce", "Produce", "itemList", parents = listOf("Product/RootCategoryId")),
            TaxonomyStandIn.node("frozen", "Frozen", "itemList", parents = listOf("Product/RootCategoryId")),
        ))))
        AdsStandIn.hold(emptyList())
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("taxonomy", "browseSubcategories", "previewCategories", "singleAd").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun theProductsMenuShowsTheStandInsProductCategories() {
        signedIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil(30_000) { activity.shown() is HomeFragment })
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.action_homeFragment_to_tsmcProductMenuFragment)
        assertTrue(idleUntil { activity.shown() is TSMCProductsMenuFragment })

        val menu = activity.shown() as TSMCProductsMenuFragment
        val rows = menu.requireView().findViewById<CompositeAdView>(R.id.adFeedView)!!.recyclerView
        assertTrue(idleUntil(30_000) { rows.adapter!!.itemCount == 2 })
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 4000)
        val names = (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView>(R.id.tsmc_taxonomy_node_item_text)!!.text.toString()
        }
        assertEquals(listOf("Produce", "Frozen"), names)
    }
}
