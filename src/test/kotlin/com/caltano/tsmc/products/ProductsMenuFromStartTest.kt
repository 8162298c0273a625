package com.caltano.tsmc.products

import android.view.View
import android.widget.TextView
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.ComposeView
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.home.HomeFragment
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.tapInCompose
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.store2.LatLng2
import app.store2.StoreSummary
import store.repository.FavoriteStoreIdSource
import stubs.server.AdsStandIn
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import stubs.server.TaxonomyStandIn
import sysnify.com.luckyrelationshop.R
import taxonomy.menu.TaxonomyInteractor

/**
 * Browse by category: from the home screen's categories tile, the products menu shows the product categories that
 * the taxonomy stand-in holds under the product root; choosing one selects it and opens its screen, which lists the
 * products stand-in's products of that category with their price at the shopper's store; a product opens its details.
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
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("p-1", "Baby Carrots", "Green Farms", "1.99", categories = listOf("Mobile/P+C/Product/produce"),
                storePrices = mapOf("42" to "1.89")),
            ProductsStandIn.product("p-2", "Frozen Peas", "Green Farms", "2.49", categories = listOf("Mobile/P+C/Product/frozen")),
        ))
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("taxonomy", "browseSubcategories", "previewCategories", "singleAd", "products", "product").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun aCategoryOfTheProductsMenuListsItsProductsAndOneOpensOnItsDetailScreen() {
        val userId = signedIn()
        GlobalContext.get().get<FavoriteStoreIdSource>()
            .saveFavoriteStore(userId, "1", StoreSummary("1 Main St", "97201", 42, "s42", LatLng2(45.52, -122.68))).blockingAwait()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil(30_000) { activity.shown() is HomeFragment })

        // The home screen's header: its categories tile (the middle one of its first row) is tapped.
        val homeRows = activity.shown()!!.requireView().findViewById<CompositeAdView>(R.id.adFeedView)!!.recyclerView
        assertTrue(idleUntil(30_000) { homeRows.getChildAt(0) is ComposeView && homeRows.getChildAt(0).height > 0 })
        val header = homeRows.getChildAt(0)
        val x = header.width / 2f
        val y = 52 * header.resources.displayMetrics.density
        val downTime = SystemClock.uptimeMillis()
        header.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0))
        header.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(idleUntil { activity.shown() is TSMCProductsMenuFragment })

        val menu = activity.shown() as TSMCProductsMenuFragment
        val rows = menu.requireView().findViewById<CompositeAdView>(R.id.adFeedView)!!.recyclerView
        val names = {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 4000)
            (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tsmc_taxonomy_node_item_text)?.text?.toString() }
        }
        assertTrue(idleUntil(30_000) { names().isNotEmpty() })
        assertEquals(listOf("Produce", "Frozen"), names())

        // Choosing a category makes it the shopper's selected category and opens its screen.
        rows.getChildAt(0).performClick()
        val taxonomy = GlobalContext.get().get<TaxonomyInteractor>()
        val session = taxonomy.getCurrentSession().blockingGet()
        assertTrue(idleUntil {
            taxonomy.fetchSelectedTaxonomyNode(session.userId, session.chainId, "CATEGORY").map { it.id }.onErrorReturnItem("").blockingGet() == "produce"
        })
        assertTrue(idleUntil { activity.shown() is TSMCMerchandizedCategoryFragment })

        // The category's screen lists the products of that category (its id under the product root), not the other category's,
        // each with its price at the shopper's store.
        val category = activity.shown()!!.requireView()
        val products = {
            category.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            category.layout(0, 0, 1080, 4000)
            activity.composeTexts(category)
        }
        assertTrue(products().toString(), idleUntil(30_000) { "Baby Carrots" in products() && "$1.89" in products() })
        assertTrue(products().toString(), "Frozen Peas" !in products())

        // Tapping the product opens its details.
        activity.tapInCompose("Baby Carrots", category)
        assertTrue(idleUntil { activity.shown() is TSMCProductsDetailFragment })
        assertEquals("p-1", (activity.shown() as TSMCProductsDetailFragment).requireArguments().getString("productId"))
    }
}
