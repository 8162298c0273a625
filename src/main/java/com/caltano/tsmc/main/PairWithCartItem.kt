/*
 * Pairs the showError flag of each network update with a focus fixed at construction; the rest of
 * the update is dropped.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.net.NetworkErrorUpdate
import kotlin.jvm.internal.Lambda

class PairWithCartItem(private val focus: UserFocus) :
    Lambda<Pair<Boolean, UserFocus>>(1), Function1<NetworkErrorUpdate, Pair<Boolean, UserFocus>> {
    override fun invoke(it: NetworkErrorUpdate) = it.showError to focus
}
