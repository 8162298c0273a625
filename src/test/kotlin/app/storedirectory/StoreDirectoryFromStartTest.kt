package app.storedirectory

import app.store2.LatLng2
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import store.repository.ChainConfigService
import store.repository.StoreRepository
import stubs.server.StandInServer
import stubs.server.StoreDirectoryStandIn

/** The started app's store directory (StoreRepository, ChainConfigService) asks the stand-in's GraphQL store fields. */
@RunWith(RobolectricTestRunner::class)
class StoreDirectoryFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun nearbyStoresComeNearestFirstWithinTheRadiusAndAStoreIsFoundByNumber() {
        StandInServer.start()
        StoreDirectoryStandIn.install()
        StoreDirectoryStandIn.putChain("chain-1", version = "7")
        StoreDirectoryStandIn.putStore("chain-1", "far", 2, "9 Far Rd", "Salem", "OR", "97301", 44.94, -123.03)
        StoreDirectoryStandIn.putStore("chain-1", "near", 1, "1 Main St", "Portland", "OR", "97201", 45.52, -122.68)
        StoreDirectoryStandIn.putStore("chain-1", "away", 3, "5 Bay St", "Seattle", "WA", "98101", 47.61, -122.33)
        val koin = GlobalContext.get()
        val stores = koin.get<StoreRepository>()

        val found = stores.findNearbyStores("chain-1", LatLng2(45.5, -122.6), null)
            .toList().timeout(60, TimeUnit.SECONDS).blockingGet()
        val byNumber = stores.storeByNumber("chain-1", 2).timeout(60, TimeUnit.SECONDS).blockingGet()
        val config = koin.get<ChainConfigService>().chainConfig("chain-1").timeout(60, TimeUnit.SECONDS).blockingGet()

        assertEquals(listOf("near", "far"), found.map { it.store.storeId })
        assertEquals("far" to "OR", byNumber.storeId to byNumber.state)
        assertEquals(emptyList<Any>(), config.entries())
    }
}
