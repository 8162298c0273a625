package com.caltano.tsmc.airship

import android.content.Intent
import android.net.Uri
import com.caltano.framework.ads.ui.android.ImageAdView
import com.caltano.platform.framework.ads.data.startAdTelemetry
import com.caltano.platform.framework.ads.data.uploadedAdEvent
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AdsStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/** The toolbar's bell opens the message centre, which shows the bottom hero ad the ad server holds for it; a click follows the ad's link and is logged. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterHeroAdFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        StandInServer.data.remove("singleAd")
    }

    @Test
    fun theMessageCentreShowsItsHeroAdAndAClickFollowsAndLogsIt() {
        signedIn()
        val app = RuntimeEnvironment.getApplication()
        startAdTelemetry(app)
        AdsStandIn.hold(listOf(
            AdsStandIn.imageAd("ad-messages", "HeroBottom", "Messages", "http://localhost:8089/ad-messages.png", "https://example.com/sponsored"),
            AdsStandIn.imageAd("ad-home", "HeroBottom", "DealsHome", "http://localhost:8089/ad-home.png"),
        ))
        val activity = signedInMainActivity()

        // The toolbar's bell opens the message centre.
        activity.binding.toolbarContent.tsmcToolbarNotificationIcon.performClick()
        assertTrue(idleUntil { activity.shown() is MessageCenterProxyFragment })
        val hero = (activity.shown() as MessageCenterProxyFragment).requireView().findViewById<android.view.ViewGroup>(R.id.heroAdBottom)!!
        assertTrue(idleUntil { hero.childCount == 1 })
        val adView = hero.getChildAt(0) as ImageAdView
        assertEquals("http://localhost:8089/ad-messages.png", adView.imageAd.creative.imageUrl)

        adView.performClick()
        val followed = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, followed.action)
        assertEquals(Uri.parse("https://example.com/sponsored"), followed.data)
        // The click is stored and uploaded by the telemetry worker, as an impression is.
        assertTrue(uploadedAdEvent(app, "click"))
    }
}
