package deals

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.findNavController
import app.store2.LatLng2
import app.store2.StoreSummary
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.openedBy
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.shoppinglist.TSMCShoppingListFragment
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.tapInCompose
import com.caltano.tsmc.closeStartedApps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import productcarousel.ProductCarousel
import productcarousel.ProductCarouselArguments
import store.repository.FavoriteStoreIdSource
import stubs.server.OffersStandIn
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * A deal's product from the started app: the deal's details (its link) show, in the qualifying products carousel, the
 * product whose code the offer names; tapping it opens the home graph's compose product details route, which shows the
 * products stand-in's product with its price at the shopper's store and its offers' tag; its add-to-list button puts it
 * on the shopping list. The carousel shows what the products service finds for the deal's UPCs.
 */
@RunWith(RobolectricTestRunner::class)
class DealProductDetailsScreenFromStartTest {
    private val milkOffer = OffersStandIn.offer("offer-1", "Save on milk", "dairy", 50, upcaCode = "p-1")
    private val milk = ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29",
        offers = listOf(milkOffer), storePrices = mapOf("42" to "3.79"))

    @After
    fun tearDown() {
        closeStartedApps()
        stopKoin()
        StandInServer.stop()
        listOf("products", "product").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun aDealsProductOpensOnItsDetailsWithItsPriceAndOffersAndGoesOnTheList() {
        ProductsStandIn.hold(listOf(milk, ProductsStandIn.product("p-2", "Chocolate Milk", "Dairy Farms", "2.49")))
        OffersStandIn.hold(listOf(milkOffer))
        val userId = signedIn()
        GlobalContext.get().get<FavoriteStoreIdSource>()
            .saveFavoriteStore(userId, "1", StoreSummary("1 Main St", "97201", 42, "s42", LatLng2(45.52, -122.68))).blockingAwait()
        val activity = openedBy("storeappone://deal/detail/offer-1")
        assertTrue(activity.showsInCompose("Deal details"))
        val texts = { activity.composeTexts().joinToString(" | ") }
        assertTrue(texts(), activity.showsInCompose("Qualifying Products") && activity.showsInCompose("Whole Milk 1 gal"))
        assertTrue(texts(), "Chocolate Milk" !in texts())

        activity.tapInCompose("Whole Milk 1 gal")
        assertTrue(texts(), idleUntil { listOf("Product details", "Dairy Farms", "3.79", "Coupons").all { it in activity.composeTexts() } })
        assertTrue(texts(), "Chocolate Milk" !in texts() && "4.29" !in texts())

        // The image section's add-to-list button: the one control with neither text nor description.
        val addToList = {
            activity.composeNodes().firstOrNull {
                SemanticsActions.OnClick in it.config && SemanticsProperties.ContentDescription !in it.config &&
                    it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() &&
                    it.children.none { child -> SemanticsProperties.Text in child.config }
            }
        }
        assertTrue(idleUntil { addToList() != null })
        addToList()!!.config[SemanticsActions.OnClick].action!!.invoke()

        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.shoppingListFragment)
        assertTrue(idleUntil { activity.shown() is TSMCShoppingListFragment && "Whole Milk 1 gal" in activity.composeTexts(activity.shown()!!.view) })
    }

    @Test
    fun theCarouselShowsTheProductsFoundForTheDealsUpcs() {
        ProductsStandIn.hold(listOf(milk))
        signedIn()
        val carousel = GlobalContext.get().get<ProductCarousel>()
        carousel.setArgs(ProductCarouselArguments(listOf("p-1", "p-404")))
        // A UPC the products service finds nothing for is left out.
        assertTrue(idleUntil { carousel.viewState.products.isNotEmpty() })
        assertEquals(listOf("Whole Milk 1 gal"), carousel.viewState.products.map { it.name })
        assertTrue(carousel.viewState.products.single().productTag == app.product.ProductTag.COUPONS)
    }
}
