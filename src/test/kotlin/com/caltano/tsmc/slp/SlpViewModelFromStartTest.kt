package com.caltano.tsmc.slp

import app.facade.OffersContract
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.signedIn
import offers.productdetails.SlpViewModel
import offers3.OffersDataSource
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn
import stubs.server.PelbeVexStandIn
import stubs.server.StandInServer

/**
 * The sponsored landing page's view model as the started app builds it (PaymentModule, loaded by the App's start):
 * opening a page loads the one the stand-in holds, through PelbeVexPresenter and the facade's landing page sync, and
 * clipping one of its offers claims it at the offers service.
 */
@RunWith(RobolectricTestRunner::class)
class SlpViewModelFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun openingAPageLoadsTheOneTheStandInHolds() {
        signedIn()
        PelbeVexStandIn.hold(mapOf("slp-1" to PelbeVexStandIn.page(listOf(PelbeVexStandIn.titleItem("Summer")))))
        val viewModel = GlobalContext.get().get<SlpViewModel>()
        val pages = mutableListOf<OffersContract.PelbeVexData>()
        viewModel.eventObservable().subscribe { event -> event.dataUpdate?.let { pages += it } }
        viewModel.showOfferStateChange("site-1", "network-1", "slp-1")
        assertTrue(idleUntil { pages.any { it.pelbeVex.slpId == "slp-1" && it.pelbeVex.items.isNotEmpty() } })
    }

    @Test
    fun clippingAPageOfferClaimsIt() {
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50)))
        signedIn()
        val viewModel = GlobalContext.get().get<SlpViewModel>()
        viewModel.showOffer("offer-1", 0, "slp-1", "SponsoredLanding")
        val offers = GlobalContext.get().get<OffersDataSource>()
        assertTrue(idleUntil(60_000) { offers.claimedAndRedeemedOffers().blockingGet().claimedOffers?.map { it.id } == listOf("offer-1") })
    }
}
