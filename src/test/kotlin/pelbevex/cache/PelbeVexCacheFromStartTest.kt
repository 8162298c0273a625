/*
 * Saves one PelbeVex landing through the PelbeVexCache that Koin provides and reads it back under
 * the same user, chain and slpId. It checks the display name, the item titles, the product ids
 * collected from the items and the single emission of observeAll. A load under another user has to
 * fail with MissingDataException.
 */
package pelbevex.cache

import app.data.MissingDataException
import app.offers2.TalroTorDataSource
import app.sponsored.PelbeVex
import app.sponsored.collectProductIds
import app.talrotor.serializers.KxsSLPProductGridItem
import app.talrotor.serializers.KxsSLPTitleItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The sponsored landing cache that the started app keeps on disk (PelbeVexCache, block 61). */
@RunWith(RobolectricTestRunner::class)
class PelbeVexCacheFromStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aSavedLandingIsReadBackForItsUserChainAndIdOnly() {
        val cache = GlobalContext.get().get<TalroTorDataSource.PelbeVexCache>()
        // Subscribed before the save so that the save's emission is recorded.
        val updates = cache.observeAll().test()
        // The slpId holds a slash and a space, so the round trip covers such an id as a key.
        val landing = PelbeVex.create(
            displayName = "Spring sale", slpId = "spring/sale 1",
            items = listOf(KxsSLPTitleItem("Spring sale"), KxsSLPProductGridItem(listOf("p1", "p2"), "Picks")),
            productSummaries = emptyList(), offers = emptyList(), ads = emptyList(),
        )

        cache.savePelbeVex("user-1", "chain-1", "spring/sale 1", landing).blockingAwait()

        val loaded = cache.loadPelbeVex("user-1", "chain-1", "spring/sale 1").blockingGet()
        assertEquals("Spring sale", loaded.displayName)
        // The title item's title and the grid's Picks come back in item order.
        assertEquals(listOf("Spring sale", "Picks"), loaded.items.map { it.title })
        // Only the grid item carries product ids, p1 and p2.
        assertEquals(setOf("p1", "p2"), loaded.items.collectProductIds())
        updates.awaitCount(1)
        assertEquals(listOf("user-1" to "spring/sale 1"), updates.values().map { it.userId to it.slpId })
        // user-2 with the same chain and id finds nothing, so an entry is keyed by user as well.
        cache.loadPelbeVex("user-2", "chain-1", "spring/sale 1").test().await().assertError(MissingDataException::class.java)
    }
}
