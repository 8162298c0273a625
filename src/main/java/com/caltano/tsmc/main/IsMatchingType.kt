/*
 * Tests whether a CacheKey is a SearchTermAddedEvent, the check that lets CastToType cast without
 * throwing.
 */
package com.caltano.tsmc.main

import app.products2.CacheKey
import app.products2.SearchTermAddedEvent
import kotlin.jvm.internal.Lambda

object IsMatchingType : Lambda<Boolean>(1), Function1<CacheKey, Boolean> {
    override fun invoke(it: CacheKey) = it is SearchTermAddedEvent
}
