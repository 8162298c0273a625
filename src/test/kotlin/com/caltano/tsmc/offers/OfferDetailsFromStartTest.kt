package com.caltano.tsmc.offers

import app.offer.decoration.OfferPresenterDelegate
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.signedIn
import offers3.OffersDataSource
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

/** The offer details screen's view model (OfferPresenterDelegate, as the started app builds it) against the offers service. */
@RunWith(RobolectricTestRunner::class)
class OfferDetailsFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theOffersDetailsAreTheServicesAndItsClipButtonClaimsIt() {
        signedIn()
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50), OffersStandIn.offer("offer-2", "Bread", "bakery", 75)))
        val details = GlobalContext.get().get<OfferPresenterDelegate>()

        details.requestOfferState("offer-2", 0)
        assertTrue("${details.currentState}", idleUntil(60_000) { details.currentState?.offerModel?.offerId == "offer-2" })
        assertEquals("Bread", details.currentState?.offerModel?.brand)
        assertEquals("75¢ off", details.currentState?.offerModel?.valueText)

        details.showOfferCategory("offer-2", "Offer Details")
        val offers = GlobalContext.get().get<OffersDataSource>()
        assertTrue(idleUntil(60_000) { offers.claimedAndRedeemedOffers().blockingGet().claimedOffers?.map { it.id } == listOf("offer-2") })
    }
}
