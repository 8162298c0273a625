/*
 * Extracts the login request from a sync event; a null request throws NullPointerException.
 */
package com.caltano.tsmc.main

import app.data.SyncEvent
import auth.LoginRequest
import identity.data.getLoginRequest

internal object OfferConverter : (SyncEvent) -> LoginRequest {
    override fun invoke(it: SyncEvent): LoginRequest = it.getLoginRequest()!!
}
