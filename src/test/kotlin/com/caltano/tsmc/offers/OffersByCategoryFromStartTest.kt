/*
 * Drives the offers presenter from the Koin container against the offers held by OffersStandIn.
 * Once a signed-in session is stored, a category request fills the state's contents with that
 * category's offers. A second category replaces them, and opening an unclaimed offer's details
 * claims it in OffersDataSource. The second test stops the server before the request and expects
 * an error code and an empty list. The server and Koin are stopped after each test, so every test
 * signs in again.
 */
package com.caltano.tsmc.offers

import app.account3.UserSessionRepository
import app.data.UserSessionSource
import app.offer.codec.unclaimedOrdinal
import app.offers4.Offer
import com.caltano.tsmc.idleUntil
import kotlinx.coroutines.runBlocking
import offers3.OffersDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.AdsStandIn
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import taxonomy3.KxsTaxonomyNode
import com.caltano.tsmc.signedIn

/** The offers screen's view model (OffersPresenter over TaxonomyOffersPresenter, as the started app builds them) against the offers service. */
@RunWith(RobolectricTestRunner::class)
class OffersByCategoryFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private val dairy = KxsTaxonomyNode(emptyList(), "Dairy", "dairy", emptyList(), emptyList(), "itemList", "Coupon")
    private val bakery = KxsTaxonomyNode(emptyList(), "Bakery", "bakery", emptyList(), emptyList(), "itemList", "Coupon")

    /**
     * Holds three offers, two in dairy and one in bakery, so the filter shows: dairy should give
     * offer-1 and offer-3, and bakery only offer-2.
     */
    private fun signedInWithOffers() {
        OffersStandIn.hold(listOf(
            OffersStandIn.offer("offer-1", "Milk", "dairy", 50),
            OffersStandIn.offer("offer-2", "Bread", "bakery", 75),
            OffersStandIn.offer("offer-3", "Butter", "dairy", 30),
        ))
        // The category query asks for its hero ads too; none are placed.
        AdsStandIn.hold(emptyList())
        GlobalContext.get().get<UserSessionRepository>()
        val userId = signedIn("ada@example.com", "Passw0rd1")
        val stored = GlobalContext.get().get<UserSessionSource>()
        // Waits until the stored session carries the signed-in user's id, so the presenter is only
        // resolved after the sign-in has been stored. getSession is called inside runBlocking.
        assertTrue(idleUntil { runBlocking { stored.getSession()?.userId == userId } })
    }

    @Test
    fun theCategorysOffersReachTheScreensStateAChosenCategoryReplacesThemAndAClippedOneIsClaimed() {
        signedInWithOffers()
        val presenter = GlobalContext.get().get<OffersPresenter>()

        presenter.showOffersByCategory("site-1", "network-1", dairy, "OffersScreen")
        // Ids are sorted because only which offers appear is checked, not their order.
        assertTrue(idleUntil(60_000) { presenter.currentState?.contentsUpdate?.statefulOffers?.map { it.offer.id }?.sorted() == listOf("offer-1", "offer-3") })
        assertEquals("dairy", presenter.currentState?.selectedTaxonomyNodeUpdate?.id)

        presenter.showCategory(bakery)
        assertTrue(idleUntil(60_000) { presenter.currentState?.contentsUpdate?.statefulOffers?.map { it.offer.id } == listOf("offer-2") })

        // The unclaimed ordinal is passed for offer-3, and the claim is then read back from
        // OffersDataSource rather than from the screen state.
        presenter.showOfferDetails("offer-3", Offer.unclaimedOrdinal, dairy, "OffersScreen")
        val offers = GlobalContext.get().get<OffersDataSource>()
        assertTrue(idleUntil(60_000) { offers.claimedAndRedeemedOffers().blockingGet().claimedOffers?.map { it.id } == listOf("offer-3") })
    }

    @Test
    fun withTheServiceUnreachableTheCategoryShowsNoOffersAndANetworkError() {
        signedInWithOffers()
        val presenter = GlobalContext.get().get<OffersPresenter>()
        // Stopped after the presenter is resolved and before any request, so the category request
        // finds the service unreachable.
        StandInServer.stop()

        presenter.showOffersByCategory("site-1", "network-1", dairy, "OffersScreen")
        assertTrue(idleUntil(60_000) { presenter.currentState?.errorUpdate != null })
        // The error update is compared with the number 2, and the contents are still set, to an
        // empty list rather than null.
        assertEquals(2, presenter.currentState?.errorUpdate)
        assertEquals(emptyList<Any>(), presenter.currentState?.contentsUpdate?.statefulOffers)
    }
}
