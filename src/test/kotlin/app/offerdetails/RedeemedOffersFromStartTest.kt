/*
 * Checks that the redeemed offers list shows the redeemed offers held for a signed-in user. The
 * test signs in, gives the offers service two claimed and redeemed offers, and writes the same two
 * into OfferStore under the session's chain. It then takes OfferListPresenter from Koin and waits
 * for its state to list them.
 */
package app.offerdetails

import com.caltano.tsmc.idleUntil
import app.core2.AppDataSource
import app.offers4.Offer
import kotlinx.coroutines.runBlocking
import offers3.OfferStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import com.caltano.tsmc.signedIn

/** The redeemed offers list (app.di5.CoreModule's OfferListPresenter over the facade) shows the signed-in user's redeemed offers. */
@RunWith(RobolectricTestRunner::class)
class RedeemedOffersFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /**
     * Builds an offer whose fields are fixed except its id, used both as its id and its title,
     * with dates taken from OffersStandIn.date(90).
     */
    private fun offer(id: String) = Offer.Data(
        id, "ACTIVE", listOf("dairy"), null, false, 1, 0.5, "Offer $id", id, "One per visit",
        "2026-01-01T00:00:00Z", "1.00 off", OffersStandIn.date(90), "2026-01-01T00:00:00Z", OffersStandIn.date(90), "Farm",
        0, 1, false, null, null, false, "CENTS_OFF", "AMOUNT", "MANUFACTURER", null, emptyList(), emptyList(),
    )

    @Test
    fun theListShowsTheRedeemedOffersOfTheLastSync() {
        val userId = signedIn("ada@example.com", "Passw0rd1")
        // The offers service holds them redeemed too, so a wallet sync that the started app runs meanwhile keeps them.
        OffersStandIn.hold(listOf("milk", "bread").map { id ->
            OffersStandIn.offer(id, "Offer $id", "dairy", 100).let { it + ("shopperOffer" to (it["shopperOffer"] as Map<*, *>) + mapOf("claimed" to true, "redeemed" to true)) }
        })
        val koin = GlobalContext.get()
        // The chain comes from the started app's session, so the stored state sits under the same
        // user and chain the session holds.
        val chainId = runBlocking { koin.get<AppDataSource>().getSession() }.chainId
        // The two offers go in as the fourth argument, with empty collections for the rest.
        // blockingGet waits for the write to finish.
        koin.get<OfferStore>().overwriteState(userId, chainId, emptyList(), listOf(offer("milk"), offer("bread")), emptyMap()).blockingGet()

        val presenter = koin.get<OfferListPresenter>()

        // currentState stays null until the presenter's first state, so the safe call keeps the
        // wait going until offers appear.
        assertTrue(idleUntil { presenter.currentState?.hasOffers() == true })
        // Compared as sets, so the order of the list does not matter.
        assertEquals(setOf("milk", "bread"), presenter.currentState!!.getOfferViewModels()!!.map { it.id }.toSet())
    }
}
