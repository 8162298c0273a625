package com.caltano.tsmc.main

import app.data.UserSessionContext
import app.net.NetworkErrorUpdate
import app.client.toSessionPolicy

/**
 * Converts a session context into a network error update via toSessionPolicy, always passing
 * false.
 */
internal object OfferMapper : (UserSessionContext) -> NetworkErrorUpdate {
    override fun invoke(it: UserSessionContext): NetworkErrorUpdate = it.toSessionPolicy(false)
}
