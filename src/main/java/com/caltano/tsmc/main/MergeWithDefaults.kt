/*
 * Applies a captured search term to a user focus, starting from UserFocus.empty when no focus
 * exists yet, so the result is never null.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.products2.SearchTermAddedEvent
import userfocus.withSearchTerm
import kotlin.jvm.internal.Lambda

class MergeWithDefaults(private val added: SearchTermAddedEvent) : Lambda<UserFocus>(1), Function1<UserFocus?, UserFocus> {
    override fun invoke(focus: UserFocus?) = (focus ?: UserFocus.empty).withSearchTerm(added.termAdded)
}
