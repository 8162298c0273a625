package com.caltano.tsmc.airship

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.caltano.framework.ads.ui.android.ImageAdView
import com.caltano.platform.framework.ads.data.uploadedAdEvent
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.texts
import com.google.android.material.badge.BadgeDrawable
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.MessageFragment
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

/**
 * The toolbar's bell opens the message centre, which shows the bottom hero ad the ad server holds for it (a click follows
 * the ad's link and is logged) and the inbox's messages: a tapped one opens, read, and the bell counts one fewer.
 */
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
        // Clears earlier recorded ad events so the click check sees only this test's events.
        AdsStandIn.events.clear()
        // The fifth argument gives ad-messages a click link; the DealsHome ad has none.
        AdsStandIn.hold(listOf(
            AdsStandIn.imageAd("ad-messages", "HeroBottom", "Messages", "http://localhost:8089/ad-messages.png", "https://example.com/sponsored"),
            AdsStandIn.imageAd("ad-home", "HeroBottom", "DealsHome", "http://localhost:8089/ad-home.png"),
        ))
        val activity = signedInMainActivity()

        // The toolbar's bell opens the message centre.
        activity.binding.toolbarContent.tsmcToolbarNotificationIcon.performClick()
        assertTrue(idleUntil { activity.shown() is MessageCenterProxyFragment })
        // The bottom hero slot inside the proxy fragment's view; the ad view is added into it
        // asynchronously.
        val hero = (activity.shown() as MessageCenterProxyFragment).requireView().findViewById<android.view.ViewGroup>(R.id.heroAdBottom)!!
        // Waits for the ad view to be attached, which happens only after the ad server responds.
        assertTrue(idleUntil { hero.childCount == 1 })
        val adView = hero.getChildAt(0) as ImageAdView
        assertEquals("http://localhost:8089/ad-messages.png", adView.imageAd.creative.imageUrl)

        adView.performClick()
        // The VIEW intent may be started from the application or from the activity context, so the
        // app's queue is checked first, then the activity's.
        val followed = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, followed.action)
        assertEquals(Uri.parse("https://example.com/sponsored"), followed.data)
        // The click is stored and uploaded by the telemetry worker, as an impression is.
        assertTrue(uploadedAdEvent("click"))
    }

    @Test
    fun aTappedMessageOpensReadAndTheBellCountsOneFewer() {
        signedIn()
        val activity = signedInMainActivity()
        val inbox = MessageCenter.shared().inbox
        // Two messages are delivered unread, so the bell's badge is expected to count 2.
        inbox.deliver(Message("weekly", "This week's deals"))
        inbox.deliver(Message("coupons", "New coupons"))
        val bell = activity.binding.toolbarContent.tsmcToolbarNotificationIcon
        assertTrue(idleUntil { (bell.foreground as? BadgeDrawable)?.number == 2 })

        bell.performClick()
        assertTrue(idleUntil { activity.shown() is MessageCenterProxyFragment })
        // The messageList FrameLayout's first child is the row container, and each row is a
        // TextView showing a message title.
        val list = (activity.shown() as MessageCenterProxyFragment).requireView().findViewById<FrameLayout>(R.id.messageList)!!.getChildAt(0) as ViewGroup
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text == "New coupons" }.performClick()

        assertTrue(idleUntil { activity.shown() is MessageFragment })
        assertEquals(listOf("New coupons"), activity.shown()!!.requireView().texts())
        // Opening the message marks it read, which drops the badge count from 2 to 1.
        assertTrue(idleUntil { (bell.foreground as BadgeDrawable).number == 1 })
        assertTrue(inbox.getMessage("coupons")!!.isRead)
    }
}
