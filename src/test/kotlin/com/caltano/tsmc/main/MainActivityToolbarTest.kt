/*
 * Drives MainActivity's toolbar by calling render with MainEvent values, then reads back the
 * MotionLayout state, the texts, the scroll flags and the inbox badge. Each toolbar test first
 * renders showMainScreen and asserts presentersFocusShown, and only then renders its own
 * UserFocus. A focus carries its toolbar choices as extras under com.caltano.tsmc.userfocus keys:
 * the constraint set, the up-navigation override, scrolling permission and the transition delay.
 * Delayed transitions run only when the main looper is idled, so checks follow idleFor or
 * idleUntil.
 */
package com.caltano.tsmc.main

import android.os.Looper
import android.view.View
import app.core2.UserFocus
import com.caltano.tsmc.main.model.MainEvent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.presentersFocusShown
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sysnify.com.luckyrelationshop.R
import userfocus.withSearchTerm
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityToolbarTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Scroll flags come from the collapsing toolbar's AppBarLayout params; 0 means no scroll flag
     * is set, so the toolbar stays pinned.
     */
    private fun scrollFlags(activity: MainActivity) =
        (activity.binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags

    @Test
    fun shoppingListFocusShowsItsSearchTermInAPinnedToolbar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.render(MainEvent(showMainScreen = true))
        assertTrue(activity.presentersFocusShown())
        // withSearchTerm adds "milk" to the focus, and the toolbar is expected to copy it into its
        // search input.
        val focus = UserFocus(
            "list",
            label = "Shopping List",
            extras = mapOf(
                "com.caltano.tsmc.userfocus.TOOLBAR_CONSTRAINT_SET" to R.id.toolbar_content_title_searchinput_shopping_list
            )
        ).withSearchTerm("milk")
        // The constraint-set extra picks the shopping list's search-input layout; the 2 s idle
        // lets that transition finish.
        activity.render(MainEvent(updateToolbar = true, toolbarFocus = focus))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val toolbar = activity.binding.toolbarContent
        assertEquals(R.id.toolbar_content_title_searchinput_shopping_list, toolbar.toolbarMotion.currentState)
        assertEquals("milk", toolbar.tsmcToolbarSearchInput.text.toString())
        // No scrolling-allowed extra is set on this focus, so the flags stay 0.
        assertEquals(0, scrollFlags(activity))
    }

    @Test
    fun upOverrideGivesATitleToolbarUpNavigationAfterItsDelayAndSurvivesRecreation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().render(MainEvent(showMainScreen = true))
        assertTrue(controller.get().presentersFocusShown())
        // Each on/off extra uses 1 for on; the 300 ms delay defers the toolbar's state change.
        val focus = UserFocus(
            "offers",
            label = "Offers",
            extras = mapOf(
                "com.caltano.tsmc.userfocus.UP_ENABLED_OVERRIDE" to 1,
                "com.caltano.tsmc.userfocus.TOOLBAR_SCROLLING_BEHAVIOR_ALLOWED" to 1,
                "com.caltano.tsmc.userfocus.TOOLBAR_TRANSITION_DELAY_MILLIS" to 300
            )
        )
        controller.get().render(MainEvent(updateToolbar = true, toolbarFocus = focus))
        val toolbar = controller.get().binding.toolbarContent
        // The delayed state change has not run yet.
        assertEquals(R.id.tsmc_toolbar_title_only_set, toolbar.toolbarMotion.currentState)
        // Two seconds of looper time covers the 300 ms delay, so the up-navigation set is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.tsmc_toolbar_title_with_up_nav_set, toolbar.toolbarMotion.currentState)
        assertEquals("Offers", toolbar.tsmcToolbarTitle.text.toString())
        // With scrolling allowed, at least one scroll flag is set.
        assertNotEquals(0, scrollFlags(controller.get()))

        // The view model keeps the config, so the new activity shows the same toolbar at once.
        controller.recreate()
        // idle only runs tasks that are due now without moving the clock, so the title has to come
        // from the kept config.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Offers", controller.get().binding.toolbarContent.tsmcToolbarTitle.text.toString())
    }

    @Test
    fun textInTheSearchInputShowsTheClearButtonThroughThePresenterAndNoTextHidesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.render(MainEvent(showMainScreen = true))
        assertTrue(activity.presentersFocusShown())
        val toolbar = activity.binding.toolbarContent
        // The text change goes through the presenter, which updates the button later, so idleUntil
        // polls for it.
        toolbar.tsmcToolbarSearchInput.setText("milk")
        assertTrue(idleUntil { toolbar.toolbarContentClearSearchButton.visibility == View.VISIBLE })

        toolbar.tsmcToolbarSearchInput.setText("")
        // Empty text hides the button as INVISIBLE, not GONE, so it keeps its space in the layout.
        assertTrue(idleUntil { toolbar.toolbarContentClearSearchButton.visibility == View.INVISIBLE })
    }

    @Test
    fun inboxBadgeShowsAPositiveUnreadCountAndHidesAtZero() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The badge is the notification icon's foreground drawable and is checked right after
        // render, with no idling in between.
        activity.render(MainEvent(updateInboxBadge = true, inboxUnreadCount = 5))
        val badge = activity.binding.toolbarContent.tsmcToolbarNotificationIcon.foreground as BadgeDrawable
        assertTrue(badge.isVisible)
        assertEquals(5, badge.number)

        activity.render(MainEvent(updateInboxBadge = true, inboxUnreadCount = 0))
        // At zero the badge is hidden and its number is cleared, not shown as 0.
        assertFalse(badge.isVisible)
        assertFalse(badge.hasNumber())
    }
}
