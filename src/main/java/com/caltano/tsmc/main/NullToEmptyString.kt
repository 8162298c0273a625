/*
 * Reads the search context id of a focus, substituting an empty string when it is null.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import kotlin.jvm.internal.Lambda

object NullToEmptyString : Lambda<String>(1), Function1<UserFocus, String> {
    override fun invoke(it: UserFocus) = it.searchContextId ?: ""
}
