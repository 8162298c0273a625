package shoppinglist.data

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.account3.UserSessionRepository
import app.data.UserSessionContext2
import app.data.UserSessionSource
import app.db.ListItemRepository
import app.db.newItem
import app.db.newWriteInItem
import app.list.dto.fromCartItems
import app.list.dto.toCartItems
import app.login.AuthInteractor
import auth.LoginRequest
import com.caltano.tsmc.App
import com.caltano.tsmc.data.list.ShoppingListUploadWorker
import itemtypes.getListItemType
import kotlinx.coroutines.runBlocking
import listitems.extractListItem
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
import session.SessionController
import stubs.server.IdentityStandIn
import stubs.server.ProductsStandIn
import stubs.server.ShoppingListStandIn
import stubs.server.StandInServer
import java.time.Duration

/** The started app's shopping list service: a list uploaded to the stand-in comes back on the next fetch. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListRemoteFromStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun anUploadedListComesBackFromTheServer() = runBlocking {
        StandInServer.start()
        ShoppingListStandIn.reset()
        RuntimeEnvironment.getApplication() as App
        val koin = GlobalContext.get()
        val remote = koin.get<ShoppingListRemoteDataSource>()
        assertEquals(false, remote.fetchShoppingList()!!.migrated)

        val items = listOf(
            Offer.newWriteInItem(id = "milk", description = "Milk"),
            Offer.newWriteInItem(id = "eggs", description = "Eggs", completedAt = 1000L),
        )
        val uploaded = remote.uploadShoppingList(items.fromCartItems(koin.get<UserSessionContext2>()))
        assertEquals("1", uploaded.revision)

        val back = remote.fetchShoppingList()!!
        assertEquals(true, back.migrated)
        val read = back.items!!.toCartItems()
        assertEquals(listOf("milk" to "Milk", "eggs" to "Eggs"), read.map { it.id to it.description })
        assertEquals(listOf(false, true), read.map { it.isCompleted })
    }

    @Test
    fun theSignedInUsersListGoesToTheServerAndComesBackIntoTheCache() = runBlocking {
        StandInServer.start()
        ShoppingListStandIn.reset()
        IdentityStandIn.reset()
        val app = RuntimeEnvironment.getApplication() as App
        // What the manifest's androidx.startup entry does on a device, here once for each test's app.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val koin = GlobalContext.get()
        // The screens' facade, as the main screen gets it at start, starts the session monitor and the list's sync.
        koin.get<UserSessionRepository>()
        val user = IdentityStandIn.register("lin@example.com", "Passw0rd1")
        val sessions = koin.get<SessionController>()
        koin.get<AuthInteractor>().trackEvent(LoginRequest.newIdPasswordRequest("lin@example.com", "Passw0rd1"), emptyMap())
        waitFor {
            IdentityStandIn.isSignedIn(user.id) && sessions.loadSessionInfo().userId == user.id &&
                koin.get<UserSessionSource>().getSession()?.userId == user.id
        }
        val session = sessions.loadSessionInfo()
        assertEquals(user.id, session.userId)

        // An added item is uploaded by the worker that the sync enqueues, once its second's wait and a network are there.
        val cache = koin.get<ListItemRepository>()
        cache.insertItem(session.userId, session.chainId, Offer.newWriteInItem(id = "milk", description = "Milk"))
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        waitFor {
            WorkManager.getInstance(app).getWorkInfosByTag(ShoppingListUploadWorker::class.java.name).get()
                .filter { it.state == WorkInfo.State.ENQUEUED }
                // A later edit or the sign-in's merge may replace the work in between (the sync enqueues with REPLACE).
                .forEach { runCatching { driver.setAllConstraintsMet(it.id); driver.setInitialDelayMet(it.id) } }
            ShoppingListStandIn.items(user.id).isNotEmpty()
        }
        assertEquals(listOf("Milk"), ShoppingListStandIn.items(user.id).map { (it as Map<*, *>)["title"] })

        // The server's list replaces what the cache holds.
        cache.clearItems(session.userId, session.chainId)
        koin.get<ShoppingListSyncManager>().syncFromRemote()
        assertEquals(listOf("milk" to "Milk"), cache.getItems(session.userId, session.chainId).map { it.id to it.description })
    }

    @Test
    fun aProductItemOfTheServersListGetsItsProductFromTheProductSync() = runBlocking {
        StandInServer.start()
        ShoppingListStandIn.reset()
        IdentityStandIn.reset()
        ProductsStandIn.hold(listOf(ProductsStandIn.product("1001", "Whole Milk", "Dairy Farms")))
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication() as App)
        val koin = GlobalContext.get()
        val user = IdentityStandIn.register("kim@example.com", "Passw0rd1")
        val sessions = koin.get<SessionController>()
        koin.get<AuthInteractor>().trackEvent(LoginRequest.newIdPasswordRequest("kim@example.com", "Passw0rd1"), emptyMap())
        waitFor { sessions.loadSessionInfo().userId == user.id }

        // The server's list names its products by id alone; 1002 is no product the server holds.
        val items = listOf("1001", "1002").map { Offer.newItem(it, null, "", null, null, null, Offer.getListItemType(), null, null) }
        koin.get<ShoppingListRemoteDataSource>().uploadShoppingList(items.fromCartItems(koin.get<UserSessionContext2>()))
        koin.get<ShoppingListSyncManager>().syncFromRemote()

        val session = sessions.loadSessionInfo()
        val cached = koin.get<ListItemRepository>().getItems(session.userId, session.chainId)
        assertEquals(mapOf("1001" to "Whole Milk", "1002" to null), cached.associate { it.id to it.extractListItem()?.productSummary?.name })
    }

    private suspend fun waitFor(done: suspend () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
