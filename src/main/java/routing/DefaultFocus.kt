package routing

import app.core2.UserFocus

/** The focus the main screen starts from before a destination sets one: the empty focus. */
fun defaultFocus(): UserFocus = UserFocus.empty
