package com.caltano.tsmc.main

import app.core2.UserFocus
import app.core2.copy

/** Apply the supplied modification, then set the back navigation and up override flags.
 */
internal class FocusFlagsModifier(
    private val modify: (UserFocus) -> UserFocus
) : (UserFocus) -> UserFocus {
    override fun invoke(old: UserFocus): UserFocus {
        val m = modify(old)

        // The modification runs first, and the copy then sets extras to exactly these two flags.
        return m.copy(
            extras = mapOf(
                "com.caltano.tsmc.userfocus.BACK_NAV_ENABLED" to 1,
                "com.caltano.tsmc.userfocus.UP_ENABLED_OVERRIDE" to 1,
            )
        )
    }
}
