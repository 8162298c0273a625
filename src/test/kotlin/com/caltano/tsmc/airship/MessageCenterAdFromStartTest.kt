package com.caltano.tsmc.airship

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.signedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.AdsStandIn
import stubs.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** The message centre's view model fetches the screen's bottom hero ad once, through the app's facade, from the ad server. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterAdFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theScreensBottomAdIsFetchedOnlyForItsFirstTracking() {
        signedIn()
        // One ad targets Messages and one targets DealsHome, so an event for the second tracking
        // would show up as "ad-home".
        AdsStandIn.hold(listOf(
            AdsStandIn.imageAd("ad-messages", "HeroBottom", "Messages", "http://localhost:8089/ad-messages.png"),
            AdsStandIn.imageAd("ad-home", "HeroBottom", "DealsHome", "http://localhost:8089/ad-home.png"),
        ))
        val viewModel = GlobalContext.get().get<ScreenTrackingPresenter>()
        val events = CopyOnWriteArrayList<AirshipContract.Event>()
        viewModel.observe().subscribe { events += it }

        viewModel.trackScreen("local-network", "local-site", "Messages")
        viewModel.trackScreen("local-network", "local-site", "DealsHome")

        // Waits up to 30 seconds for the first event, then sleeps 500 ms so a later fetch would
        // have time to arrive. The assertion demands exactly one event holding only "ad-messages".
        assertTrue(idleUntil(30_000) { events.isNotEmpty() })
        Thread.sleep(500)
        assertEquals(listOf(listOf("ad-messages")), events.map { event -> event.adDataUpdate!!.ad!!.ads.map { it.identity.adId } })
    }
}
