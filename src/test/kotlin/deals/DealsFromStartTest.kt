/*
 * Drives the deals home's two models, taken from the started app's Koin graph, against offers held
 * by OffersStandIn. A shopper signs in, and the test waits until the stored session carries that
 * shopper's id. The categories store and the deals list model are then each given arguments,
 * activated and polled with idleUntil until their view state matches. The store's selection effect
 * is caught through subscribeExternalEvents and sent into the list model by hand as a
 * CategorySelected action.
 */
package deals

import app.account3.UserSessionRepository
import app.data.UserSessionSource
import app.deals.DealCategoryUI
import categoryselection.CategoriesInitial
import categoryselection.CategoryEffect
import categoryselection.CategoryEvent
import categoryselection.DealsCategoriesStore
import com.caltano.tsmc.idleUntil
import deals.dealslist.DealsListAction
import deals.dealslist.DealsListArguments
import deals.dealslist.DealsListViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import com.caltano.tsmc.signedIn

/** The started app's deals models show the chain's offers from the stand-in as deals, with their categories to pick from. */
@RunWith(RobolectricTestRunner::class)
class DealsFromStartTest {
    @After
    fun tearDown() {
        // Stopping Koin clears GlobalContext, so the next test resolves its models from a graph of
        // its own rather than this one.
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theDealsListShowsTheChainsOffersAndAPickedCategoryNarrowsIt() {
        // The three offers span two categories, with dairy held twice, so the lists differ: All
        // shows three deals and dairy shows two.
        OffersStandIn.hold(listOf(
            OffersStandIn.offer("offer-1", "Milk", "dairy", 50),
            OffersStandIn.offer("offer-2", "Bread", "bakery", 75),
            OffersStandIn.offer("offer-3", "Butter", "dairy", 30),
        ))
        // The result is discarded; the call only makes Koin create the repository before the
        // sign-in below runs.
        GlobalContext.get().get<UserSessionRepository>()
        val userId = signedIn("ada@example.com", "Passw0rd1")
        val stored = GlobalContext.get().get<UserSessionSource>()
        // getSession is called inside runBlocking because the idleUntil condition is a plain
        // lambda.
        assertTrue(idleUntil { runBlocking { stored.getSession()?.userId == userId } })

        val categories = GlobalContext.get().get<DealsCategoriesStore>()
        categories.setArgs(CategoriesInitial)
        categories.activate()
        // The expected set is All plus each distinct category of the held offers; the 30 s limit
        // leaves time for the fetch from the server.
        assertTrue(idleUntil(30_000) { categories.viewState.categories.map { it.name }.toSet() == setOf("All", "dairy", "bakery") })

        val deals = GlobalContext.get().get<DealsListViewModel>()
        deals.setArgs(DealsListArguments(categoryId = "All", screenName = "DealsHome"))
        deals.activate()
        assertTrue(idleUntil(30_000) { deals.viewState.deals.map { it.id }.toSet() == setOf("offer-1", "offer-2", "offer-3") })

        // The deals home hands the category picked below the list on to the list.
        var picked: DealCategoryUI? = null
        // The subscriber is registered before the click below, so the effect that the click emits
        // is seen.
        categories.subscribeExternalEvents { if (it is CategoryEffect.DealCategorySelected) picked = it.categoryUI }
        categories.sendIntent(CategoryEvent.OnItemClick(categories.viewState.categories.first { it.name == "dairy" }))
        assertTrue(idleUntil { picked != null })
        // The wait above ensures that picked is set, so the !! does not throw here.
        deals.sendIntent(DealsListAction.CategorySelected(picked!!))
        // Only offer-1 and offer-3 are in dairy.
        assertTrue(idleUntil(30_000) { deals.viewState.deals.map { it.id }.toSet() == setOf("offer-1", "offer-3") })
        // The held amount 50 shows as "50¢ off"; the cast is needed to reach priceOffer on a
        // DealPresentation.
        assertEquals("50¢ off", (deals.viewState.deals.first { it.id == "offer-1" } as app.deals.DealPresentation).priceOffer)
    }
}
