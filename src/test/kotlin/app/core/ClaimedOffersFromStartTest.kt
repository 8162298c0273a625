/*
 * Checks the claimed offers the started app lists through its OfferScreen and OffersInteractor,
 * using the offer wallet from the same Koin container. Offers are saved straight into the wallet
 * as claimed, for two users and two categories. The interactor then has to filter them by user,
 * chain and category and order them by the chosen dimension's rank.
 */
package app.core

import app.offer.codec.getClaimedOrdinal
import app.offers4.Dimension
import app.offers4.DimensionGroup
import app.offers4.Offer
import offers3.OfferStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn

/** The claimed offers that the screens' interactor (OfferScreen, built by the started app) lists from the wallet. */
@RunWith(RobolectricTestRunner::class)
class ClaimedOffersFromStartTest {
    /**
     * Stopping Koin after each test gives the next test a freshly started container.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * The category goes both into the offer's category list and into its one dimension group, and
     * valueRank is the rank of that group's "Value" dimension, which the "Value" sort orders by.
     */
    private fun offer(id: String, category: String, valueRank: Long) = Offer.Data(
        id, "ACTIVE", listOf(category), null, false, 1, 0.5, "Offer $id", id, "One per visit",
        "2026-01-01T00:00:00Z", "1.00 off", OffersStandIn.date(90), "2026-01-01T00:00:00Z", OffersStandIn.date(90), "Farm",
        0, 1, false, null, null, false, "CENTS_OFF", "AMOUNT", "MANUFACTURER", null, emptyList(),
        listOf(DimensionGroup.Data(listOf(Dimension.Data("Value", valueRank)), category)),
    )

    @Test
    fun theClaimedOffersOfACategoryComeInTheRankOfTheChosenSort() {
        val koin = GlobalContext.get()
        val wallet = koin.get<OfferStore>()
        // Every offer is saved with the claimed state, so any offer that is left out is excluded
        // by its user, chain or category.
        val claimed = Offer.getClaimedOrdinal()
        wallet.saveOfferState("user-1", "chain-1", offer("milk", "dairy", 2), claimed).blockingAwait()
        wallet.saveOfferState("user-1", "chain-1", offer("cheese", "dairy", 1), claimed).blockingAwait()
        wallet.saveOfferState("user-1", "chain-1", offer("bread", "bakery", 1), claimed).blockingAwait()
        // Butter has the lowest rank, but it belongs to user-2, so it must not show up in user-1's
        // list.
        wallet.saveOfferState("user-2", "chain-1", offer("butter", "dairy", 0), claimed).blockingAwait()

        val offers = koin.get<OfferScreen>().fetchClaimedOffers("user-1", "chain-1", "Value", "dairy").toList().blockingGet()

        // Cheese (rank 1) comes before milk (rank 2). Bread is dropped by the category filter and
        // butter by the user.
        assertEquals(listOf("cheese", "milk"), offers.map { it.id })
        // The clipped offers screen reads them with no category: all of the shopper's.
        val all = koin.get<OffersContract.OffersInteractor>().getOffers("user-1", "chain-1", "Value", null).toList().blockingGet()
        // Compared as a set because this call only fixes which offers come back, not their order.
        assertEquals(setOf("milk", "cheese", "bread"), all.map { it.id }.toSet())
    }
}
