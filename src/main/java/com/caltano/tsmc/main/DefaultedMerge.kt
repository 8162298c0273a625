/*
 * Merges a fixed label into a focus, starting from the empty focus when given null.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.focus.mergeLabel

internal class DefaultedMerge(private val label: String) : (UserFocus?) -> UserFocus {
    override fun invoke(focus: UserFocus?): UserFocus = (focus ?: UserFocus.empty).mergeLabel(label)
}
