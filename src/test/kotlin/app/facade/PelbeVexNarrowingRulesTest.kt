/*
 * Drives the OffersContract.View that Koin resolves after signedIn and records every event the
 * view emits. It then checks when showProducts emits a narrowed list and when shouldReloadData
 * asks for a reload. tearDown stops both Koin and StandInServer after each test.
 */
package app.facade

import app.sponsored.PelbeVex
import com.caltano.tsmc.signedIn
import kxs.KxsProductSummary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/**
 * The landing page's narrowed lists as the started app's presenter (PaymentModule's OffersContract.View) keeps them:
 * a "see more" list needs two items, and going back from a narrowed list to the page's data reloads the page.
 */
@RunWith(RobolectricTestRunner::class)
class PelbeVexNarrowingRulesTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /**
     * Builds a minimal product summary that carries the id in two positions. The assertions read
     * only its id.
     */
    private fun product(id: String) = KxsProductSummary("Acme", id, emptyList(), id, null, null, emptyList(), emptyList())

    @Test
    fun aNarrowedListNeedsTwoItemsAndBackFromItReloadsThePage() {
        signedIn()
        val view = GlobalContext.get().get<OffersContract.View>()
        val events = mutableListOf<OffersContract.Event>()
        // Subscribing before any call collects every later event, so the assertions see the whole
        // sequence in order.
        view.observe().subscribe { events += it }

        view.showProducts("slp-1", "SponsoredLanding", listOf(product("p-1")), "Milk")
        // A single product is below the two-item minimum, so no event is emitted.
        assertTrue(events.isEmpty())
        view.showProducts("slp-1", "SponsoredLanding", listOf(product("p-1"), product("p-2")), "Milk")
        // With two products, exactly one event arrives, and it keeps both ids in their given
        // order.
        assertEquals(listOf("p-1", "p-2"), events.single().narrowedProducts.map { it.id })

        val page = OffersContract.PelbeVexData(PelbeVex.create("Summer", "slp-1", emptyList(), emptyList(), emptyList(), emptyList()), null, emptyMap())
        // With the fourth argument false, there is no reload even though page data is present.
        assertFalse(view.shouldReloadData("slp-1", "SponsoredLanding", false, false, page))
        // With the fourth argument true but no page data, there is still no reload.
        assertFalse(view.shouldReloadData("slp-1", "SponsoredLanding", false, true, null))
        // The fourth argument true together with page data is the only case that asks for a
        // reload.
        assertTrue(view.shouldReloadData("slp-1", "SponsoredLanding", false, true, page))
        // The reload also emits an event, and that last event's narrowed list is empty.
        assertTrue(events.last().isNarrowedEmpty())
    }
}
