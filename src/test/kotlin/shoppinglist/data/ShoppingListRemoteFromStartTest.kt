package shoppinglist.data

import app.data.UserSessionContext2
import app.db.newWriteInItem
import app.list.dto.fromCartItems
import app.list.dto.toCartItems
import com.caltano.tsmc.App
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
import stubs.server.ShoppingListStandIn
import stubs.server.StandInServer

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
}
