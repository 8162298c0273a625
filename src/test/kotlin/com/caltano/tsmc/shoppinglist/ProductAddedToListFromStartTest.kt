package com.caltano.tsmc.shoppinglist

import android.view.View
import com.caltano.tsmc.searchRows
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.products.TSMCProductsDetailFragment
import com.caltano.tsmc.search.TSMCProductSearchFragment
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.tapInCompose
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import stubs.server.ShoppingListStandIn
import sysnify.com.luckyrelationshop.R

/**
 * A product added to the list from its detail screen: product search, the product's row opens its details, and the
 * details' add-to-list control puts it on the shopping list, which shows it and uploads it to the list service.
 */
@RunWith(RobolectricTestRunner::class)
class ProductAddedToListFromStartTest {

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("products", "product").forEach { StandInServer.data.remove(it) }
    }

    /** The product row (a compact product card) that shows [title]. */
    private fun MainActivity.row(title: String): ComposeView? = searchRows()?.let { rows ->
        (0 until rows.childCount).mapNotNull { rows.getChildAt(it) as? ComposeView }.firstOrNull { title in composeTexts(it) }
    }

    /** The list service's items (title to status), which the app's WorkManager uploads once the list's delay has passed. */
    private fun uploaded(userId: String): List<Pair<Any?, Any?>> =
        ShoppingListStandIn.items(userId).map { (it as Map<*, *>)["title"] to it["status"] }

    @Test
    fun theAddControlOnAProductsDetailsPutsItOnTheList() {
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29"),
            ProductsStandIn.product("p-2", "Chocolate Milk", "Dairy Farms", "2.49"),
        ))
        val userId = signedIn()
        val activity = signedInMainActivity()

        activity.binding.toolbarContent.tsmcToolbarSearchIcon.performClick()
        assertTrue(idleUntil { activity.shown() is TSMCProductSearchFragment })
        activity.binding.toolbarContent.tsmcToolbarSearchInput.apply {
            setText("milk")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        assertTrue(idleUntil { activity.row("Whole Milk 1 gal") != null })
        activity.tapInCompose("Whole Milk 1 gal", activity.row("Whole Milk 1 gal"))
        assertTrue(idleUntil { activity.shown() is TSMCProductsDetailFragment })

        // The details' add-to-list control (the product card's secondary decorator).
        val control = { activity.shown()!!.view?.findViewById<FrameLayout>(R.id.swiftly_products_secondaryProductDecoratorContainer) }
        val tap = { activity.composeNodes(control()).firstOrNull { SemanticsActions.OnClick in it.config } }
        assertTrue(idleUntil { tap() != null })
        tap()!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The list service holds it once the list's upload ran, and the shopping list shows it.
        assertTrue(idleUntil { "Whole Milk 1 gal" to "ACTIVE" in uploaded(userId) })
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.shoppingListFragment)
        assertTrue(idleUntil { activity.shown() is TSMCShoppingListFragment && "Whole Milk 1 gal" in activity.composeTexts(activity.shown()!!.view) })
    }
}
