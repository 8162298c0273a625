package app.product.cache

import app.product2.ProductService
import app.products2.CachedProductCategoryInfo
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The started app's product cache (AppModule's ProductCacheService): a category feed saved for a user's chain
 * comes back from its DataStore file while fresh, and the save is announced to the category observers.
 */
@RunWith(RobolectricTestRunner::class)
class ProductCacheFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aSavedCategoryFeedIsReadBackFromTheCacheAndAnnounced() {
        val cache = GlobalContext.get().get<ProductService.ProductCacheService>()
        val updates = cache.observeProductSummaries().test()
        val feed = CachedProductCategoryInfo.create(
            emptyList(), "", "", emptyList(), 0L, emptyList(), "Produce", emptyList(), emptyList(), emptyList(), "itemList"
        )

        cache.saveTaxonomyNode("user-1", "chain-1", "Mobile/P+C/Produce", feed).blockingAwait(30, TimeUnit.SECONDS)
        val read = cache.fetchTaxonomyNode("user-1", "chain-1", "Mobile/P+C/Produce").timeout(30, TimeUnit.SECONDS).blockingGet()

        assertEquals("Produce" to "itemList", read.feedId to read.template)
        assertEquals(1, updates.values().size)
    }
}
