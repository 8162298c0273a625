/*
 * Runs the wrapped focus mapper first, then copies its result with extras set to a single
 * back-navigation entry of 0.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.core2.copy

internal class BackNavEnabledMapper(private val mapper: (UserFocus) -> UserFocus) : (UserFocus) -> UserFocus {
    override fun invoke(focus: UserFocus): UserFocus = mapper(focus).copy(
            extras = mapOf(
                    "com.caltano.tsmc.userfocus.BACK_NAV_ENABLED" to 0
            )
    )
}
