/*
 * Exercises the OfferStore from Koin directly, with no server involved. It saves a claimed state
 * for one offer, reads the state back per user and chain, filters stateful offers by state,
 * changes the state and watches allOffers emit each change. The state ids come from
 * Offer.getClaimedOrdinal and getUnclaimedOrdinal, so the test does not depend on their values.
 */
package offers3

import app.offer.codec.getClaimedOrdinal
import app.offer.codec.getUnclaimedOrdinal
import app.offers4.Offer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn

/** The offer wallet that the started app keeps in its offers database (OfferStore over OfferDatabase). */
@RunWith(RobolectricTestRunner::class)
class OfferWalletFromStartTest {
    /**
     * Koin's context is process-wide; stopping it after the test lets the next test start its own.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Only the id offer-1 and the description Save on milk are read back below; the other
     * positional arguments just complete the constructor.
     */
    private val offer = Offer.Data(
        "offer-1", "ACTIVE", listOf("dairy"), null, false, 1, 0.5, "Save on milk", "Milk", "One per visit",
        "2026-01-01T00:00:00Z", "1.00 off", OffersStandIn.date(90), "2026-01-01T00:00:00Z", OffersStandIn.date(90), "Farm",
        0, 1, false, null, null, false, "CENTS_OFF", "AMOUNT", "MANUFACTURER", null, emptyList(), emptyList(),
    )

    @Test
    fun aClaimedOfferIsKeptPerUserAndAnUnclaimChangesItsState() {
        val wallet = GlobalContext.get().get<OfferStore>()
        // Subscribing before any write lets the observer record both the claimed and the unclaimed
        // update, in order.
        val updates = wallet.allOffers.test()

        wallet.saveOfferState("user-1", "chain-1", offer, Offer.getClaimedOrdinal()).blockingAwait()
        assertEquals(Offer.getClaimedOrdinal(), wallet.getOfferStateId("user-1", "chain-1", "offer-1").blockingGet())
        val claimed = wallet.fetchStatefulOffers("user-1", "chain-1", setOf(Offer.getClaimedOrdinal()), 30).toList().blockingGet()
        assertEquals(listOf("offer-1" to "Save on milk"), claimed.map { it.offer.id to it.offer.offerDescription })
        // With the same chain and state set but user-2, nothing comes back, so a saved state
        // belongs to its user.
        assertTrue(wallet.fetchStatefulOffers("user-2", "chain-1", setOf(Offer.getClaimedOrdinal()), 30).toList().blockingGet().isEmpty())

        wallet.updateOfferState("user-1", "chain-1", "offer-1", Offer.getUnclaimedOrdinal()).blockingAwait()
        assertEquals(Offer.getUnclaimedOrdinal(), wallet.getOfferStateId("user-1", "chain-1", "offer-1").blockingGet())
        // After the unclaim, the claimed-only filter returns nothing for user-1.
        assertTrue(wallet.fetchStatefulOffers("user-1", "chain-1", setOf(Offer.getClaimedOrdinal()), 30).toList().blockingGet().isEmpty())
        // Waits for two emissions, one from the save and one from the update, before their state
        // ids are compared.
        updates.awaitCount(2)
        assertEquals(listOf(Offer.getClaimedOrdinal(), Offer.getUnclaimedOrdinal()), updates.values().map { it.statefulOffer.stateId })
    }
}
