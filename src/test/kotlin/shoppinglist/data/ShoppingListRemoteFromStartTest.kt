package shoppinglist.data

import app.data.UserSessionContext2
import app.db.ListItemRepository
import app.db.newItem
import app.db.newWriteInItem
import app.flyer.flyerItemType
import app.list.dto.fromCartItems
import app.list.dto.toCartItems
import com.caltano.tsmc.App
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
import session.SessionController
import stubs.server.ProductsStandIn
import stubs.server.ShoppingListStandIn
import stubs.server.StandInServer
import com.caltano.tsmc.signedIn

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
            // A flyer item as the flyer storefront adds it: its description is its name, no expiration attribute.
            Offer.newItem("flyer-1", null, "Bananas", null, null, null, Offer.flyerItemType, null, null),
        )
        val uploaded = remote.uploadShoppingList(items.fromCartItems(koin.get<UserSessionContext2>()))
        assertEquals("1", uploaded.revision)

        val back = remote.fetchShoppingList()!!
        assertEquals(true, back.migrated)
        val read = back.items!!.toCartItems()
        assertEquals(listOf("milk" to "Milk", "eggs" to "Eggs", "flyer-1" to "Bananas"), read.map { it.id to it.description })
        assertEquals(listOf(false, true, false), read.map { it.isCompleted })
    }

    @Test
    fun aProductItemOfTheServersListGetsItsProductFromTheProductSync() = runBlocking {
        ShoppingListStandIn.reset()
        val image = mapOf("__typename" to "ImageRef", "altText" to "Milk", "caption" to "",
            "type" to mapOf("description" to "Front", "height" to 200, "type" to "Product", "width" to 200),
            "image" to mapOf("__typename" to "ImageFile", "density" to "TwoX", "device" to "PHONE", "uri" to "http://localhost:8089/milk.png"))
        // No price held: a priced product's list item can't be encoded yet (listitems.ProtoConverter's ProtoBuf lacks the
        // kxs price models' serializers module).
        ProductsStandIn.hold(listOf(ProductsStandIn.product("1001", "Whole Milk", "Dairy Farms", null) + ("images" to listOf(image))))
        val koin = GlobalContext.get()
        signedIn("kim@example.com", "Passw0rd1")
        val sessions = koin.get<SessionController>()

        // The server's list names its products by id alone; 1002 is no product the server holds.
        val items = listOf("1001", "1002").map { Offer.newItem(it, null, "", null, null, null, Offer.getListItemType(), null, null) }
        koin.get<ShoppingListRemoteDataSource>().uploadShoppingList(items.fromCartItems(koin.get<UserSessionContext2>()))
        koin.get<ShoppingListSyncManager>().syncFromRemote()

        val session = sessions.loadSessionInfo()
        val cached = koin.get<ListItemRepository>().getItems(session.userId, session.chainId)
        assertEquals(mapOf("1001" to "Whole Milk", "1002" to null), cached.associate { it.id to it.extractListItem()?.productSummary?.name })
        // The product's image file is the list item's thumbnail.
        assertEquals("http://localhost:8089/milk.png", cached.single { it.id == "1001" }.thumbnail)
    }
}
