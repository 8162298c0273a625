package app.banner

import android.view.inputmethod.EditorInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.searchRows
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.search.TSMCProductSearchFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import app.store2.LatLng2
import app.store2.StoreSummary
import store.repository.FavoriteStoreIdSource
import stubs.server.ProductsStandIn
import stubs.server.StandInServer

/** At the shopper's store, the product search's results list shows each matching product the stand-in holds as a compact banner: its title, brand, image and price there. */
@RunWith(RobolectricTestRunner::class)
class ProductBannerSearchFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("products", "product").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun aSearchedProductsBannerShowsItsTitleBrandImageAndPrice() {
        // Whole Milk is priced 3.79 at store 42 beside its base 4.29, so finding 3.79 shows that
        // the store price was used.
        ProductsStandIn.hold(listOf(
            ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29", storePrices = mapOf("42" to "3.79")),
            ProductsStandIn.product("p-3", "Sourdough Bread", "Bakery Co", "3.99"),
        ))
        val userId = signedIn()
        // The store number 42 matches the storePrices key, and blockingAwait makes sure the
        // favourite is saved before the activity starts.
        GlobalContext.get().get<FavoriteStoreIdSource>()
            .saveFavoriteStore(userId, "1", StoreSummary("1 Main St", "97201", 42, "s42", LatLng2(45.52, -122.68))).blockingAwait()
        val activity = signedInMainActivity()
        activity.binding.toolbarContent.tsmcToolbarSearchIcon.performClick()
        assertTrue(idleUntil { activity.shown() is TSMCProductSearchFragment })
        val input = activity.binding.toolbarContent.tsmcToolbarSearchInput
        input.setText("milk")
        // IME_ACTION_SEARCH submits the query as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // Both are lambdas, so each poll re-reads the rows as they currently stand.
        val nodes = { activity.composeNodes(activity.searchRows()) }
        val texts = { nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        val shown = idleUntil { "Whole Milk 1 gal" in texts() && "Dairy Farms" in texts() && texts().any { "3.79" in it } }
        // On failure, the message reports the row count and the texts seen.
        assertTrue("${activity.searchRows()?.childCount} rows: ${texts()}", shown)
        // The image's content description is the product title.
        assertTrue("Whole Milk 1 gal" in nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
        assertTrue("Sourdough Bread" !in texts())
    }
}
