/*
 * Checks that offers saved through the started app's OffersCache survive a restart. The test saves
 * one fully populated offer for user-1, closes the open stores by clearing for another user, stops
 * Koin and reruns the app's onCreate. It then reads the offer back from a fresh cache and compares
 * the nested fields. A user with nothing saved gets MissingDataException.
 */
package app.offers7

import app.data.MissingDataException
import app.offers4.CentsOffParameters
import app.offers4.Dimension
import app.offers4.DimensionGroup
import app.offers4.ExpiringOfferDecorator
import app.offers4.Offer
import app.offers4.OfferAction
import app.offers4.OfferState
import com.caltano.tsmc.App
import offers3.OffersDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.OffersStandIn

/** The offers cache that the started app keeps in its data store files (OffersDataSource.OffersCache). */
@RunWith(RobolectricTestRunner::class)
class OffersCacheFromStartTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() = stopKoin()

    private val expires = OffersStandIn.date(90)

    /**
     * Every nested part is populated (decorator, shopper state, cents-off parameters, sort group),
     * so each one goes through the write and the read.
     */
    private val offer = Offer.Data(
        "offer-1", "ACTIVE", listOf("dairy"), null, false, 1, 0.5, "Save on milk", "Milk", "One per visit",
        "2026-01-01T00:00:00Z", "1.00 off", expires, "2026-01-01T00:00:00Z", expires, "Farm",
        0, 1, false, listOf(ExpiringOfferDecorator.Data(1, "EXPIRING", expires)),
        OfferState.Data(listOf(OfferAction.Data("CLIP", "2026-02-01T00:00:00Z", "app", null)), true, false, false, "app", null),
        false, "CENTS_OFF", "AMOUNT", "MANUFACTURER", CentsOffParameters.Data(listOf(1, 5), 100, 2), emptyList(),
        listOf(DimensionGroup.Data(listOf(Dimension.Data("TopDeals", 3)), "*")),
    )

    @Test
    fun savedOffersAreReadBackFromTheirFileAfterARestart() {
        val cache = GlobalContext.get().get<OffersDataSource.OffersCache>()
        // The delegation keeps every field of offer and overrides only upcaCode, which is checked
        // after the read. blockingAwait waits for the save.
        cache.saveOffers("user-1", "chain-1", listOf(object : Offer by offer { override val upcaCode = "041303001813" })).blockingAwait()
        // A session change closes the open stores, as the end of the process would; the next start opens the file again.
        (cache as OffersRepository).clearForSession("user-2", "chain-1").blockingAwait()

        stopKoin()
        // Running onCreate again starts Koin anew, so the cache below is a new instance that opens
        // the file again.
        app.onCreate()
        val restarted = GlobalContext.get().get<OffersDataSource.OffersCache>()
        // toList().single() requires observeOffers to complete after exactly one emission.
        val read = restarted.observeOffers("user-1", "chain-1").toList().blockingGet().single()

        assertEquals(listOf("offer-1", "Save on milk", "CENTS_OFF", "Farm", "041303001813"),
            listOf(read.id, read.offerDescription, read.offerType, read.brand, read.upcaCode))
        val parameters = read.offerParameters as CentsOffParameters
        // These are the values from CentsOffParameters.Data(listOf(1, 5), 100, 2).
        assertEquals(listOf(listOf(1, 5), 100, 2), listOf(parameters.availableDayInts, parameters.offerValue, parameters.buyQuantity))
        assertEquals(expires, (read.decorators!!.single() as ExpiringOfferDecorator).expireDateStr)
        assertEquals(listOf(true, "CLIP"), listOf(read.shopperOffer!!.isClaimed, read.shopperOffer!!.actions.single().action))
        // The rank, given as 3, reads back as the Long 3L.
        assertEquals("TopDeals" to 3L, read.sortGroups.single().dimensions.single().let { it.dimensionId to it.rank })
        // Nothing was saved for another user: the empty store counts as expired.
        restarted.observeOffers("user-2", "chain-1").test().await().assertError(MissingDataException::class.java)
    }
}
