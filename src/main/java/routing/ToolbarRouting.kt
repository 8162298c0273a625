package routing

import app.core2.UserFocus
import sysnify.com.luckyrelationshop.R
import userfocus.searchQuery

// The destination's toolbar settings, as the user focus configuration (app/account3
// UserFocusConfigKt) puts them into the focus's extras; the flags are integers, 1 meaning on.
private const val KEY_CONSTRAINT_SET = "com.caltano.tsmc.userfocus.TOOLBAR_CONSTRAINT_SET"
private const val KEY_SCROLLING = "com.caltano.tsmc.userfocus.TOOLBAR_SCROLLING_BEHAVIOR_ALLOWED"
private const val KEY_TRANSITION_DELAY = "com.caltano.tsmc.userfocus.TOOLBAR_TRANSITION_DELAY_MILLIS"
private const val KEY_BACK_NAV = "com.caltano.tsmc.userfocus.BACK_NAV_ENABLED"
private const val KEY_UP_OVERRIDE = "com.caltano.tsmc.userfocus.UP_ENABLED_OVERRIDE"

/** The constraint set the destination asks for; the title-only toolbar when it names none. */
fun UserFocus.toolbarMode(): Int =
    getExtra(KEY_CONSTRAINT_SET) as? Int ?: R.id.tsmc_toolbar_title_only_set

/**
 * The toolbar state to show for [mode]. The up-navigation override of the focus switches the up
 * button of a title toolbar on (1) or off (0); other modes are shown as they are.
 */
fun UserFocus.toolbarStateId(mode: Int): Int = when {
    mode == R.id.tsmc_toolbar_title_only_set && getExtra(KEY_UP_OVERRIDE) == 1 ->
        R.id.tsmc_toolbar_title_with_up_nav_set
    mode == R.id.tsmc_toolbar_title_with_up_nav_set && getExtra(KEY_UP_OVERRIDE) == 0 ->
        R.id.tsmc_toolbar_title_only_set
    else -> mode
}

/** How long the toolbar waits before it moves to the destination's state, in milliseconds. */
fun UserFocus.toolbarTransitionDelay(): Int = getExtra(KEY_TRANSITION_DELAY) as? Int ?: 0

/** The text the search field shows: the focus's search term, or nothing. */
fun UserFocus.searchInputText(): String = searchQuery ?: ""

/** Whether back is handled by the system (popping the screen) rather than by the view model. */
fun UserFocus.allowsBackNavigation(): Boolean = getExtra(KEY_BACK_NAV) == 1

/** Whether the toolbar scrolls away with the content; it is pinned otherwise. */
fun UserFocus.hasScrollingToolbar(): Boolean = getExtra(KEY_SCROLLING) == 1
