package com.caltano.tsmc.products

import android.view.View
import android.view.ViewGroup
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
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * Product detail from the list: the list's product action opens the product details screen, which shows the products
 * stand-in's product and its price row.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailFromStartTest {

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("products", "product").forEach { StandInServer.data.remove(it) }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun aProductFromTheListOpensOnItsDetailScreen() {
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29"),
            ProductsStandIn.product("p-2", "Chocolate Milk", "Dairy Farms", "2.49"),
        ))
        signedIn()
        val activity = signedInMainActivity()
        val navController = activity.findNavController(R.id.mainNavHostFragment)
        navController.navigate(R.id.shoppingListFragment)
        assertTrue(idleUntil { activity.shown() is TSMCShoppingListFragment })

        navController.navigate(ShoppingListFragmentDirections.actionToProductDetailsFragment("p-1"))
        assertTrue(idleUntil { activity.shown() is TSMCProductsDetailFragment })
        val screen = { activity.shown()!!.requireView() }
        val texts = { screen().texts().joinToString(" | ") }
        val productShown = idleUntil { "Whole Milk 1 gal" in screen().texts() }
        // The shopper has chosen no store, so the price row asks for one (DetailedPriceViewFactory's rule).
        assertTrue(texts(), productShown && "Dairy Farms" in texts() && "Select a store to see prices" in texts() && "Chocolate Milk" !in texts())
    }
}
