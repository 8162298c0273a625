package app.product2

import ads2.HeroAdAggregate
import app.products2.ProductFilterSource
import app.products2.ProductSearchResultWrapper
import app.products2.toProductSearchResultWrapper
import app.rx.SessionSource
import io.reactivex.observers.BaseTestConsumer
import io.reactivex.observers.TestObserver
import java.util.concurrent.TimeUnit
import model2.AdSlot
import model2.ProductListing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The started app's product filter and search result stores, kept in the session of its current user. */
@RunWith(RobolectricTestRunner::class)
class ProductFiltersFromStartTest {
    @After
    fun tearDown() { stopKoin() }

    private val koin get() = GlobalContext.get()
    private val session get() = koin.get<SessionSource>().currentUser().blockingGet()

    private fun <T : Any> TestObserver<T>.awaitValues(count: Int): List<T> {
        awaitCount(count, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000)
        return values()
    }

    @Test
    fun selectedFiltersSavedForTheUserAreSeenByObserversAndClearedPerIdentifier() {
        val filters = koin.get<ProductFilterRepository>()
        val user = session
        val seen = filters.observeSelectedFilters("dairy").test()

        filters.saveSelectedFilters(user.userId, user.chainId, "bakery", listOf(InStockStatus))
        filters.saveSelectedFilters(user.userId, user.chainId, "dairy", listOf(InStockStatus))
        filters.clearSelectedFilters(user.userId, user.chainId, "dairy")

        // The bakery change leaves dairy as it was, so only the save and the clear of dairy are seen.
        val updates: List<ProductFilterSource> = seen.awaitValues(2)
        assertEquals(listOf(listOf<AdSlot>(InStockStatus), emptyList()), updates.map { it.filters })
        assertEquals(setOf(user.userId to "dairy"), updates.map { it.userId to it.identifier }.toSet())
    }

    @Test
    fun aStoredDefaultFilterIsNotAddedTwiceAndNoStoreAddsNone() {
        val filters = koin.get<ProductFilterRepository>()
        val user = session
        filters.saveSelectedFilters(user.userId, user.chainId, "frozen", listOf(InStockStatus))
        Thread.sleep(200)

        val withStore = filters.fetchAvailableFilters(user.userId, user.chainId, "frozen", 42, true).blockingGet()
        val withoutStore = filters.fetchAvailableFilters(user.userId, user.chainId, "none-stored", null, false).blockingGet()

        assertEquals(listOf<AdSlot>(InStockStatus), withStore)
        assertEquals(emptyList<AdSlot>(), withoutStore)
    }

    @Test
    fun aSortRequestReachesObserversButItsClearingDoesNot() {
        val filters = koin.get<ProductFilterRepository>()
        val user = session
        val seen = filters.observeSortRequests().test()

        filters.saveSortRequest(user.userId, "produce")
        filters.clearSortRequest(user.userId)
        filters.saveSortRequest(user.userId, "snacks")

        assertEquals(listOf("produce", "snacks"), seen.awaitValues(2).map { it.productId })
        assertEquals(user.userId, seen.values().first().requestId)
    }

    @Test
    fun searchResultsSavedForTheCurrentChainReachObserversAndOtherChainsDoNot() {
        val results = koin.get<SearchResultsRepository>()
        val user = session
        val listing = object : ProductListing, HeroAdAggregate by HeroAdAggregate.create(emptyList()) {
            override val previewProducts = emptyList<model2.PreviewProduct>()
            override val slots = emptyList<AdSlot>()
        }
        val seen = results.observeSearchResults().test()

        results.saveSearchResults(user.userId, "other-chain", listing.toProductSearchResultWrapper(1, "r1", "milk", null))
        results.saveSearchResults(user.userId, user.chainId, listing.toProductSearchResultWrapper(42, "r2", "bread", null))

        val found: List<ProductSearchResultWrapper> = seen.awaitValues(1)
        seen.await(300, TimeUnit.MILLISECONDS)
        assertEquals(listOf("bread" to 42), seen.values().map { it.query to it.storeNumber })
        assertEquals("r2", found.first().requestId)
    }
}
