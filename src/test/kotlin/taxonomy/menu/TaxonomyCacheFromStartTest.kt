/*
 * Stores a two-node taxonomy for user u1 and chain c1 through TaxonomyFetcher.storeTaxonomy, then
 * reads it through the TaxonomyInteractor with CachingStrategy.noCache(). It checks the stored
 * fields, the dairy subtree and the milk node's slug and ancestor. The same read for user u2 has
 * to fail with MissingDataException, so the stored taxonomy belongs to its user.
 */
package taxonomy.menu

import app.data.CachingStrategy
import app.data.MissingDataException
import app.taxonomy2.TaxonomyDataSource
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomy
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyNode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The taxonomy menu's taxonomy, kept in the started app's per-user taxonomy cache files. */
@RunWith(RobolectricTestRunner::class)
class TaxonomyCacheFromStartTest {
    /**
     * Koin's context is process-wide; stopping it after the test lets the next test start its own.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aStoredTaxonomyIsServedFromTheCacheToItsUserOnly() {
        val koin = GlobalContext.get()
        // dairy lists milk as its child and milk lists dairy as its ancestor, so the link is
        // present in both directions.
        val dairy = GraphqlTaxonomyNode("dairy", "Dairy", slug = "itemList", type = "CATEGORY", childIds = listOf("milk"))
        val milk = GraphqlTaxonomyNode("milk", "Milk", slug = "merchandised", type = "CATEGORY", ancestorIds = listOf("dairy"))
        val stored = GraphqlTaxonomy("grocery", "Grocery", listOf("dairy"), listOf(dairy, milk))
        // What the repository does with a taxonomy the network answered.
        koin.get<TaxonomyDataSource.TaxonomyFetcher>().storeTaxonomy("u1", "c1", "grocery", stored).blockingAwait()

        val menu = koin.get<TaxonomyInteractor>()
        val read = menu.fetchOfferDetails("u1", "c1", "grocery", CachingStrategy.noCache()).blockingGet()
        assertEquals(listOf("grocery", "Grocery", listOf("dairy")), listOf(read.id, read.taxonomyName, read.rootNodeIds))
        assertEquals(listOf("Dairy", "Milk"), read.nodes.map { it.name })
        // The subtree of dairy holds dairy itself and its child milk.
        assertEquals(setOf("dairy", "milk"), read.getSubtreeNodes("dairy").map { it.id }.toSet())
        assertEquals(listOf("merchandised", "dairy"), read.findNode("milk")!!.let { listOf(it.slug, it.ancestorIds.single()) })

        // Another user's cache holds nothing, so the cache-only fetch fails instead of answering.
        val other = menu.fetchOfferDetails("u2", "c1", "grocery", CachingStrategy.noCache()).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
        // errors().single() also checks that exactly one error was recorded within the five-second
        // wait.
        assertTrue(other.errors().single() is MissingDataException)
    }
}
