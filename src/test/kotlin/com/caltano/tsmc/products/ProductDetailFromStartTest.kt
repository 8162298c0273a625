package com.caltano.tsmc.products

import android.view.View
import com.caltano.tsmc.texts
import android.widget.TextView
import androidx.navigation.findNavController
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shoppinglist.ShoppingListFragmentDirections
import com.caltano.tsmc.shoppinglist.TSMCShoppingListFragment
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.recyclerview.widget.RecyclerView
import app.store2.LatLng2
import app.store2.StoreSummary
import store.repository.FavoriteStoreIdSource
import stubs.server.OffersStandIn
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * Product detail from the list: the list's product action opens the product details screen, which shows the products
 * stand-in's product and its price row: with no store chosen the row asks for one, on a phone's first screen for a
 * product without images; at the shopper's store it shows the price the stand-in holds for that store, and below the
 * product its offers.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailFromStartTest {

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("products", "product").forEach { StandInServer.data.remove(it) }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aProductFromTheListOpensOnItsDetailScreen() {
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29"),
            ProductsStandIn.product("p-2", "Chocolate Milk", "Dairy Farms", "2.49"),
        ))
        val screen = openDetails("p-1", storeChosen = false)
        val texts = { screen().texts().joinToString(" | ") }
        val productShown = idleUntil { "Whole Milk 1 gal" in screen().texts() }
        // The shopper has chosen no store, so the price row asks for one (DetailedPriceViewFactory's rule).
        assertTrue(texts(), productShown && "Dairy Farms" in texts() && "Select a store to see prices" in texts() && "Chocolate Milk" !in texts())
        // On a phone's first screen the price row stands above the bottom bar.
        val top = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        val price = { screen().findViewById<TextView>(R.id.action_text)!! }
        val bar = { screen().rootView.findViewById<View>(R.id.mainBottomNav)!! }
        val priceOnScreen = idleUntil(5_000) { top(price()) >= 0 && top(price()) + price().height <= top(bar()) }
        assertTrue("the price at ${top(price())}, ${price().height} px high; the bottom bar at ${top(bar())}", priceOnScreen)
    }

    @Test
    fun atTheShoppersStoreTheDetailScreenShowsThePriceThereAndTheOffers() {
        ProductsStandIn.hold(listOf(ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29",
            offers = listOf(OffersStandIn.offer("offer-1", "Save on milk", "dairy", 50)), storePrices = mapOf("42" to "3.79", "7" to "5.19"))))
        val screen = openDetails("p-1", storeChosen = true)
        val texts = { screen().texts().joinToString(" | ") }
        assertTrue(texts(), idleUntil { "Whole Milk 1 gal" in screen().texts() && "3.79" in texts() })
        assertTrue(texts(), "Select a store to see prices" !in texts() && "5.19" !in texts())
        // The offers come below the product: the shopper scrolls down to them.
        val list = { screen().findViewById<RecyclerView>(R.id.product_detail_recycler_view)!! }
        assertTrue(texts(), idleUntil { list().scrollToPosition(list().adapter!!.itemCount - 1); "Save on milk" in screen().texts() })
    }

    /** Signed in (with the shopper's store 42 when [storeChosen]), the list's product action opened on [productId]'s details. */
    private fun openDetails(productId: String, storeChosen: Boolean): () -> View {
        val userId = signedIn()
        if (storeChosen) GlobalContext.get().get<FavoriteStoreIdSource>()
            .saveFavoriteStore(userId, "1", StoreSummary("1 Main St", "97201", 42, "s42", LatLng2(45.52, -122.68))).blockingAwait()
        val activity = signedInMainActivity()
        val navController = activity.findNavController(R.id.mainNavHostFragment)
        navController.navigate(R.id.shoppingListFragment)
        assertTrue(idleUntil { activity.shown() is TSMCShoppingListFragment })
        navController.navigate(ShoppingListFragmentDirections.actionToProductDetailsFragment(productId))
        assertTrue(idleUntil { activity.shown() is TSMCProductsDetailFragment })
        return { activity.shown()!!.requireView() }
    }
}
