/*
 * Builds a Triple of a fixed key and network update with each focus passed in, placing the focus
 * last.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.net.NetworkErrorUpdate
import kotlin.jvm.internal.Lambda

class TripleWithKey(
    private val key: String,
    private val update: NetworkErrorUpdate
) : Lambda<Triple<String, NetworkErrorUpdate, UserFocus>>(1),
    Function1<UserFocus, Triple<String, NetworkErrorUpdate, UserFocus>> {
    override fun invoke(it: UserFocus) = Triple(key, update, it)
}
