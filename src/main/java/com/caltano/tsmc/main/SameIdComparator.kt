/*
 * Treats two sessions as equal when their userId values match, ignoring every other field.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import kotlin.jvm.internal.Lambda

object SameIdComparator : Lambda<Boolean>(2), Function2<SessionInfo, SessionInfo, Boolean> {
    override fun invoke(s1: SessionInfo, s2: SessionInfo) = s1.userId == s2.userId
}
