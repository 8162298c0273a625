/*
 * Wraps a focus transform so that its output always carries the back-navigation extra.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.core2.updated
import kotlin.jvm.internal.Lambda

class EnableBackNavigation(
    private val transform: (UserFocus) -> UserFocus
) : Lambda<UserFocus>(1), (UserFocus) -> UserFocus {
    override fun invoke(focus: UserFocus): UserFocus {
        // The transform runs first, and the extras map is applied to its result, not to the
        // incoming focus.
        val hydratedFocus = transform(focus)
        // Flags the transformed focus so back navigation is enabled
        return hydratedFocus.updated(extras = mapOf("com.caltano.tsmc.userfocus.BACK_NAV_ENABLED" to 1))
    }
}
