package com.caltano.tsmc.slp

import android.view.View
import com.caltano.tsmc.texts
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.facade.OfferDetails
import app.productdetail.ProductDetailContract
import com.caltano.feature.offers.ui.android.OfferView
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.offers.TSMCOfferDetailsFragment
import com.caltano.tsmc.offers.TSMCOfferDetailsFragmentArgs
import com.caltano.tsmc.products.TSMCProductsDetailFragment
import com.caltano.tsmc.shoppinglist.ShoppingListFragmentDirections
import com.caltano.tsmc.shoppinglist.TSMCShoppingListFragment
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.signedInMainActivity
import offers3.OffersDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn
import stubs.server.ProductsStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * A product's offers from the started app: the list's product action opens the product details screen
 * (ProductOfferDetailsFragment under TSMCProductsDetailFragment), which shows the offers the products stand-in holds for
 * the product, none of them in the shopper's wallet yet; an offer's clip button claims it at the offers service and its
 * card shows it clipped.
 */
@RunWith(RobolectricTestRunner::class)
class ProductOfferDetailsFromStartTest {

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("products", "product").forEach { StandInServer.data.remove(it) }
    }

    /**
     * Collects the OfferView cards depth first. An OfferView is returned as it is, without looking
     * into its children, and a view that is neither adds nothing.
     */
    private fun View.offerViews(): List<OfferView> = when (this) {
        is OfferView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).offerViews() }
        else -> emptyList()
    }

    @Test
    fun aProductsOffersShowAndAClippedOneShowsClipped() {
        val milk = OffersStandIn.offer("offer-1", "Milk", "dairy", 50)
        val cream = OffersStandIn.offer("offer-2", "Cream", "dairy", 25)
        OffersStandIn.hold(listOf(milk, cream, OffersStandIn.offer("offer-3", "Bread", "bakery", 75)))
        ProductsStandIn.hold(listOf(ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29", offers = listOf(milk, cream))))
        val activity = productDetailsOfP1()
        val screen = { activity.shown()!!.requireView() }
        val cards = { screen().offerViews() }
        // The offers come below the product: the shopper scrolls down to them.
        val list = { screen().findViewById<RecyclerView>(R.id.product_detail_recycler_view)!! }
        // Each poll scrolls to the last adapter item, because rows below the visible area are not
        // laid out and so hold no cards to find.
        assertTrue("the screen shows ${screen().texts()}", idleUntil(60_000) {
            list().scrollToPosition(list().adapter!!.itemCount - 1)
            cards().flatMap { it.texts() }.containsAll(listOf("Milk", "Cream"))
        })
        assertTrue("Bread" !in screen().texts())

        // single fails the test if no card, or more than one, shows Milk. The click goes to the
        // card's clip button, not to the card itself.
        cards().single { "Milk" in it.texts() }.findViewById<View>(R.id.swiftlyOffersOfferCTA)!!.performClick()
        val offers = GlobalContext.get().get<OffersDataSource>()
        // Exactly offer-1 must end up claimed; Cream, on the same screen, stays unclaimed.
        assertTrue(idleUntil(60_000) { offers.claimedAndRedeemedOffers().blockingGet().claimedOffers?.map { it.id } == listOf("offer-1") })
        // 3 is the display state of a claimed offer (offers.adapter's offerToDisplayMode)
        assertTrue("the card's state is ${cards().single { "Milk" in it.texts() }.state}",
            idleUntil(30_000) { cards().single { "Milk" in it.texts() }.state == 3 })
    }

    @Test
    fun aProductsOfferCardOpensTheOfferDetails() {
        val milk = OffersStandIn.offer("offer-1", "Milk", "dairy", 50)
        OffersStandIn.hold(listOf(milk))
        ProductsStandIn.hold(listOf(ProductsStandIn.product("p-1", "Whole Milk 1 gal", "Dairy Farms", "4.29", offers = listOf(milk))))
        val activity = productDetailsOfP1()
        val screen = { activity.shown()!!.requireView() }
        val list = { screen().findViewById<RecyclerView>(R.id.product_detail_recycler_view)!! }
        assertTrue("the screen shows ${screen().texts()}", idleUntil(60_000) {
            list().scrollToPosition(list().adapter!!.itemCount - 1)
            screen().offerViews().any { "Milk" in it.texts() }
        })

        // A click on the card body, rather than on its clip button, navigates to the offer
        // details, whose arguments carry the offer's id.
        screen().offerViews().single { "Milk" in it.texts() }.findViewById<View>(R.id.swiftlyOffersOfferCard)!!.performClick()
        assertTrue("shown ${activity.shown()}", idleUntil { activity.shown() is TSMCOfferDetailsFragment })
        assertTrue(TSMCOfferDetailsFragmentArgs.fromBundle(activity.shown()!!.requireArguments()).offerId == "offer-1")
    }

    @Test
    fun aRenderedClaimLeavesTheScreensStateWithTheOtherClaimOnly() {
        val collector = OfferDetails.createCollector(ProductDetailContract.createReducer())
        val milk = OfferDetails.OfferDetailsEvent.withOfferClaim("offer-1", 3)
        // Merging null with the offer-1 claim, and then with the offer-2 claim, yields a state
        // holding both. Unmerging the offer-1 event takes out only its pair, leaving offer-2 with
        // its value.
        val both = collector.merge(collector.merge(null, milk), OfferDetails.OfferDetailsEvent.withOfferClaim("offer-2", 3))
        assertEquals(listOf("offer-2" to 3), collector.unmerge(both, milk).offerClaimState?.list)
    }

    /** Signs a shopper in and opens product p-1's details from the shopping list, as the shopper does. */
    private fun productDetailsOfP1(): MainActivity {
        signedIn()
        val activity = signedInMainActivity()
        val navController = activity.findNavController(R.id.mainNavHostFragment)
        navController.navigate(R.id.shoppingListFragment)
        // Waiting for the shopping list before the next navigate makes the details open from it,
        // through its directions action that carries p-1 as the product id.
        assertTrue(idleUntil { activity.shown() is TSMCShoppingListFragment })
        navController.navigate(ShoppingListFragmentDirections.actionToProductDetailsFragment("p-1"))
        assertTrue(idleUntil { activity.shown() is TSMCProductsDetailFragment })
        return activity
    }
}
