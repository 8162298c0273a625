package userfocus

import app.core2.UserFocus

// Flags the user focus configuration (app/account3 UserFocusConfigKt) puts into a destination's
// focus, 1 meaning on; the up-navigation override is set by the main presenter itself.
private const val KEY_UP_OVERRIDE = "com.caltano.tsmc.userfocus.UP_ENABLED_OVERRIDE"
private const val KEY_OFFER_SEARCH_CONTEXT = "com.caltano.tsmc.userfocus.OFFER_SEARCH_CONTEXT_IMPORTANT"
private const val KEY_LOYALTY_DATA = "com.caltano.tsmc.userfocus.RETAIN_LOCAL_LOYALTY_DATA"
private const val KEY_PULL_TO_REFRESH = "com.caltano.tsmc.userfocus.PULL_TO_REFRESH_AVAILABILITY"

/** Whether the focus switches the up button on over its destination's own setting. */
fun UserFocus.isFocusOverridden(): Boolean = getExtra(KEY_UP_OVERRIDE) == 1

/** Whether the destination keeps the search context it was reached with. */
fun UserFocus.isSearchFocus(): Boolean = getExtra(KEY_OFFER_SEARCH_CONTEXT) == 1

/** Whether the destination shows the user's own account data (the loyalty card). */
fun UserFocus.requiresAccount(): Boolean = getExtra(KEY_LOYALTY_DATA) == 1

/** Whether the destination can reload by a pull, so an error banner asks for that. */
fun UserFocus.showsRefreshMessage(): Boolean = getExtra(KEY_PULL_TO_REFRESH) == 1
