/*
 * Returns a copy of the focus with extras set to one up-enabled override entry of 0.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.core2.copy

internal object UpFocusOverrideMapper : (UserFocus) -> UserFocus {
    override fun invoke(focus: UserFocus): UserFocus = focus.copy(
            extras = mapOf(
                    "com.caltano.tsmc.userfocus.UP_ENABLED_OVERRIDE" to 0
            )
    )
}
