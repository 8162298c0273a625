package com.caltano.tsmc.search

import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import com.caltano.tsmc.searchRows
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.fenlalor.SearchHistoryItemView
import app.fenlalor.SearchHistoryView
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.windowRows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import app.product2.ProductFilterRepository
import app.rx.SessionSource
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * Product search from the toolbar's search entry: the search screen opens, a submitted query lists the count of the
 * stand-in's matching products, a query with no match shows the empty state, the searched terms make the history, and a
 * brand checked in the filter sheet (which the count row opens) narrows the results.
 */
@RunWith(RobolectricTestRunner::class)
class ProductSearchFromStartTest {

    @Before
    fun setUp() {
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29"),
            ProductsStandIn.product("p-2", "Chocolate Milk", "Cocoa Co", "2.49"),
            ProductsStandIn.product("p-3", "Sourdough Bread", "Bakery Co", "3.99"),
        ))
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("products", "product").forEach { StandInServer.data.remove(it) }
    }

    private fun MainActivity.shownText(id: Int): String? =
        searchRows()?.let { rows -> (0 until rows.childCount).firstNotNullOfOrNull { rows.getChildAt(it).findViewById<TextView>(id)?.text?.toString() } }

    private fun MainActivity.search(query: String) {
        val input = binding.toolbarContent.tsmcToolbarSearchInput
        input.setText(query)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** The product rows that the results list shows (the compact product cards). */
    private fun MainActivity.productRows(): Int = searchRows()?.let { rows -> (0 until rows.childCount).count { rows.getChildAt(it) is ComposeView } } ?: 0

    /** The terms that the search history lists. */
    private fun MainActivity.historyTerms(): List<String> = searchRows()?.let { rows ->
        (0 until rows.childCount).mapNotNull { rows.getChildAt(it) as? SearchHistoryView }.flatMap { history ->
            (0 until history.childCount).mapNotNull { history.getChildAt(it) as? SearchHistoryItemView }
                .map { it.findViewById<TextView>(R.id.search_history_item_text)!!.text.toString() }
        }
    }.orEmpty()

    /** Signs in, starts MainActivity and opens the product search from the toolbar's search entry. */
    private fun searchScreen(): MainActivity {
        signedIn()
        val activity = signedInMainActivity()
        activity.binding.toolbarContent.tsmcToolbarSearchIcon.performClick()
        assertTrue(idleUntil { activity.shown() is TSMCProductSearchFragment })
        return activity
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aSubmittedQueryListsTheMatchingProductsAndNoMatchShowsTheEmptyState() {
        val activity = searchScreen()

        // Two of the three products that the stand-in holds match.
        activity.search("milk")
        assertTrue(idleUntil { activity.productRows() == 2 })
        assertEquals("2 products", activity.shownText(R.id.products_item_count_text))
        // On a phone each result card has room for its texts: it is at least 100dp wide.
        val cards = activity.searchRows()!!.windowRows().filterIsInstance<ComposeView>()
        assertTrue("cards ${cards.map { it.width }} px wide", cards.size == 2 && cards.all { it.width >= 100 * activity.resources.displayMetrics.density })

        activity.search("caviar")
        assertTrue("shown: ${activity.shown()}", idleUntil { activity.shownText(R.id.swiftly_products_search_empty_caption) == "No products match \"caviar\"." })
        assertEquals(0, activity.productRows())
    }

    @Test
    fun theSearchedTermsMakeTheHistoryTheLatestFirstAndOneSearchesAgain() {
        val activity = searchScreen()
        activity.search("milk")
        assertTrue(idleUntil { activity.productRows() == 2 })
        activity.search("caviar")
        assertTrue(idleUntil { activity.shownText(R.id.swiftly_products_search_empty_caption) != null })

        // Back at home (its tab again), the search entry opens the search with the history.
        activity.binding.bottomNavigation.selectedItemId = R.id.homeFragment
        assertTrue(idleUntil { activity.shown() !is TSMCProductSearchFragment })
        activity.binding.toolbarContent.tsmcToolbarSearchIcon.performClick()
        assertTrue(idleUntil { activity.shown() is TSMCProductSearchFragment && activity.historyTerms().isNotEmpty() })
        assertEquals(listOf("caviar", "milk"), activity.historyTerms())

        val rows = activity.searchRows()!!
        val milk = (0 until rows.childCount).mapNotNull { rows.getChildAt(it) as? SearchHistoryView }.single().let { history ->
            (0 until history.childCount).mapNotNull { history.getChildAt(it) as? SearchHistoryItemView }
                .single { it.findViewById<TextView>(R.id.search_history_item_text)!!.text.toString() == "milk" }
        }
        milk.performClick()
        assertTrue(idleUntil { activity.productRows() == 2 })
    }

    @Test
    fun aBrandCheckedInTheFilterSheetNarrowsTheResultsToItsProducts() {
        val activity = searchScreen()
        activity.search("milk")
        assertTrue(idleUntil { activity.productRows() == 2 })
        // The search's facets are kept as the query's filters just after its results.
        val user = GlobalContext.get().get<SessionSource>().currentUser().blockingGet()
        assertTrue(idleUntil { GlobalContext.get().get<ProductFilterRepository>().fetchSelectedFilters(user.userId, user.chainId, "milk").blockingGet().isNotEmpty() })

        activity.searchRows()!!.let { rows -> (0 until rows.childCount).firstNotNullOf { rows.getChildAt(it).findViewById<View>(R.id.products_filter_button) } }
            .performClick()
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog()
        // The sheet lists the brands of the matching products (the search's facets), under their collapsed section.
        val sheetView = sheet.window!!.decorView
        assertTrue(idleUntil { sheetView.withText("Brand") != null })
        (sheetView.withText("Brand")!!.parent as View).performClick()
        assertTrue(idleUntil { sheetView.withText("Cocoa Co") is Chip })
        sheetView.withText("Cocoa Co")!!.performClick()

        sheet.findViewById<View>(R.id.filterSortSeeResults)!!.performClick()
        assertTrue(idleUntil { !sheet.isShowing })
        assertTrue(idleUntil { activity.productRows() == 1 })
        assertEquals("1 product", activity.shownText(R.id.products_item_count_text))
    }

    /** This view and every view under it. */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    /** The text view under this one that shows [text]. */
    private fun View.withText(text: String): TextView? = all().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
}
