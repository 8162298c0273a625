/*
 * Converts a session context to a NetworkErrorUpdate by calling toSessionPolicy with false;
 * PairWithCartItem and TripleWithKey consume that type.
 */
package com.caltano.tsmc.main

import app.data.UserSessionContext
import app.net.NetworkErrorUpdate
import app.client.toSessionPolicy
import kotlin.jvm.internal.Lambda

object MapToStoreItem : Lambda<NetworkErrorUpdate>(1), Function1<UserSessionContext, NetworkErrorUpdate> {
    override fun invoke(it: UserSessionContext) = it.toSessionPolicy(false)
}
