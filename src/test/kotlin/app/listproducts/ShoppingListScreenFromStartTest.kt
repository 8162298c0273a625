package app.listproducts

import android.os.Looper
import app.account3.UserSessionRepository
import app.data.UserSessionContext2
import app.db.newItem
import app.db.newWriteInItem
import app.list.dto.fromCartItems
import app.core2.SessionRepository
import app.shoppinglist.applySearchTerm
import bridge.listproducts.ui.BaseProductListScreenViewModel
import calraria.CalraRiaBridgeStorefront
import com.caltano.tsmc.App
import data.SearchContextDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import offers.model.Offer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shoppinglist.data.ShoppingListRemoteDataSource
import shoppinglist.data.ShoppingListSyncManager
import stubs.server.ShoppingListStandIn
import java.time.Duration
import com.caltano.tsmc.signedIn

/** The started app's shopping list screen model: it shows the list the server holds, and its actions reach the server. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListScreenFromStartTest {
    /**
     * Stops the global Koin context so that the next test's application start can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theScreenShowsTheServersListAndAnAddedOrCheckedItemGoesBackToIt() = runBlocking {
        ShoppingListStandIn.reset()
        // Getting the application as App makes sure the app has started before the GlobalContext
        // lookups below. The cast fails if the application is of another class.
        RuntimeEnvironment.getApplication() as App
        val koin = GlobalContext.get()
        koin.get<UserSessionRepository>()
        val userId = signedIn("ana@example.com", "Passw0rd1")
        val held = listOf(Offer.newWriteInItem(id = "milk", description = "Milk"), Offer.newWriteInItem(id = "eggs", description = "Eggs"))
        // The list is put on the server first and then pulled in by syncFromRemote, so the screen
        // shows the server's copy rather than items added locally.
        koin.get<ShoppingListRemoteDataSource>().uploadShoppingList(held.fromCartItems(koin.get<UserSessionContext2>()))
        koin.get<ShoppingListSyncManager>().syncFromRemote()

        val screen = koin.get<BaseProductListScreenViewModel<ShoppingListContract.DefaultEvent>>()
        // The model's coroutines run on the main dispatcher. Under Robolectric they advance only
        // when the main looper is idled, which waitFor does.
        screen.attachScope(MainScope())
        // Gives a pair of (incomplete descriptions, completed descriptions), or null while the
        // model has no selection yet.
        fun shown() = screen.selection.value?.let { it.incompleteListItems.map { i -> i.description } to it.completeListItems.map { i -> i.description } }
        // The list is compared as a set because the order of the incomplete items is not checked.
        waitFor { shown()?.first?.toSet() == setOf("Milk", "Eggs") }
        assertEquals(emptyList<String>(), shown()!!.second)

        // Applying a search term adds it as a list item, which is why "Bread" is expected among
        // the incomplete items below.
        screen.applySearchTerm("Bread")
        screen.setItemChecked(screen.selection.value!!.incompleteListItems.single { it.description == "Milk" }, true)
        // Checking Milk moves it to the completed list, while Bread stays among the incomplete
        // items.
        waitFor { shown()?.second == listOf("Milk") && "Bread" in shown()!!.first }

        fun server() = ShoppingListStandIn.items(userId).map { it as Map<*, *> }
        waitFor {
            // Three items, with Milk COMPLETED, show that both the added Bread and the checked
            // Milk reached the server.
            server().size == 3 && server().any { it["title"] == "Milk" && it["status"] == "COMPLETED" }
        }
        assertEquals(setOf("Milk", "Eggs", "Bread"), server().map { it["title"] }.toSet())
    }

    @Test
    fun aStagedSearchFillsTheSearchFieldAddingItClearsItAndADeletedItemLeavesTheList() = runBlocking {
        val (screen, user) = listScreen()
        // The settings repository starts watching on a background thread: stage until the screen hears it.
        waitFor { GlobalContext.get().get<SearchContextDataSource>().stageQuery(user, "eggs"); screen.searchQuery.value == "eggs" }

        // Applying the staged term adds an item "eggs" and empties the search field. The wait
        // covers both.
        screen.applySearchTerm("eggs")
        waitFor { screen.searchQuery.value == "" && screen.selection.value?.incompleteListItems?.map { it.description } == listOf("eggs") }
        // After showItemDetails on the only item, the test waits for totalCount to fall to 0, an
        // empty list.
        screen.showItemDetails(screen.selection.value!!.incompleteListItems.single())
        waitFor { screen.selection.value?.totalCount == 0 }
    }

    @Test
    fun clearingTheStagedSearchEmptiesTheSearchFieldEachTime() = runBlocking {
        val (screen, user) = listScreen()
        val search = GlobalContext.get().get<SearchContextDataSource>()
        // The main screen clears the staged search when it leaves the search; the second time as the first.
        repeat(2) {
            // Staging is repeated on every poll until the screen's field shows "eggs", as in the
            // test above.
            waitFor { search.stageQuery(user, "eggs"); screen.searchQuery.value == "eggs" }
            search.clearStagedQuery(user)
            // Each round, the second included, must bring the field back to empty after the staged
            // query is cleared.
            waitFor { screen.searchQuery.value == "" }
        }
    }

    @Test
    fun aFlyerItemAddedThroughTheFlyersContractIsInTheListUntilItIsRemoved() = runBlocking {
        RuntimeEnvironment.getApplication() as App
        // The flyers contract is reached through the started app's Koin context, and the chain and
        // user ids come from its own session info.
        val flyers = GlobalContext.get().get<CalraRiaBridgeStorefront.Interactor>()
        val session = flyers.fetchSessionInfo()
        // "f1" is both the offer's id and the id that validateFlyer and rebuildFlyers are given.
        val apples = Offer.newItem("f1", null, "Apples", null, null, null, "FLYER_ITEM", null, null)
        // The offer is absent at first, present after attachProduct, and absent again after
        // rebuildFlyers with the same id.
        assertEquals(false, flyers.validateFlyer(session.chainId, session.userId, "f1"))
        flyers.attachProduct(session.chainId, session.userId, apples)
        assertEquals(true, flyers.validateFlyer(session.chainId, session.userId, "f1"))
        flyers.rebuildFlyers(session.chainId, session.userId, "f1")
        assertEquals(false, flyers.validateFlyer(session.chainId, session.userId, "f1"))
    }

    /** The started app's shopping list screen, attached to the main scope, and the signed-in user's id. */
    private suspend fun listScreen(): Pair<BaseProductListScreenViewModel<ShoppingListContract.DefaultEvent>, String> {
        // Starts the app and attaches the screen as the first test does, but signs no one in
        // itself. The user id comes from SessionRepository's session info.
        RuntimeEnvironment.getApplication() as App
        val koin = GlobalContext.get()
        val screen = koin.get<BaseProductListScreenViewModel<ShoppingListContract.DefaultEvent>>()
        screen.attachScope(MainScope())
        return screen to koin.get<SessionRepository>().fetchSessionInfo().userId
    }

    /**
     * Polls done with 20 ms real sleeps, each followed by advancing the main looper's clock by 100
     * ms, until it holds or 10 s of wall time pass. It then asserts done once more, so a timeout
     * fails the test. done runs again in that final check, so any side effect in it, such as
     * staging a query, runs one extra time.
     */
    private suspend fun waitFor(done: suspend () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(true, done())
    }
}
