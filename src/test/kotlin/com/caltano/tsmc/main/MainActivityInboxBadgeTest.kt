/*
 * Checks that the toolbar bell's badge follows the number of unread messages in the shared inbox.
 * Messages are delivered into the inbox, and the bell's foreground BadgeDrawable is polled until
 * its number and visibility match the unread count. Delivering a message again under the same id,
 * marked read, lowers the count.
 */
package com.caltano.tsmc.main

import com.caltano.tsmc.idleUntil
import com.google.android.material.badge.BadgeDrawable
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The toolbar's bell shows how many messages of the message centre's inbox are unread, as the inbox changes. */
@RunWith(RobolectricTestRunner::class)
class MainActivityInboxBadgeTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theBellCountsTheInboxsUnreadMessagesAndHidesTheBadgeWhenNoneAreLeft() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val bell = controller.get().binding.toolbarContent.tsmcToolbarNotificationIcon
        // The activity must be set up first, so the badge already listens when messages arrive.
        val inbox = MessageCenter.shared().inbox

        // Two unread and one read message, so the expected count is 2.
        inbox.deliver(Message("weekly", "This week's deals"))
        inbox.deliver(Message("welcome", "Welcome", isRead = true))
        inbox.deliver(Message("coupons", "New coupons"))
        val badge = bell.foreground as BadgeDrawable
        assertTrue(idleUntil { badge.number == 2 && badge.isVisible })

        // The same id is delivered again as read, which replaces the first copy rather than adding
        // one: 2 becomes 1.
        inbox.deliver(Message("weekly", "This week's deals", isRead = true))
        assertTrue(idleUntil { badge.number == 1 })
        inbox.deliver(Message("coupons", "New coupons", isRead = true))
        // At zero unread the badge is hidden and shows no number.
        assertTrue(idleUntil { !badge.isVisible && !badge.hasNumber() })
    }
}
