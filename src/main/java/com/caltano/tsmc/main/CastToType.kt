/*
 * Casts a CacheKey to SearchTermAddedEvent; any other key throws ClassCastException, so callers
 * first check it with IsMatchingType.
 */
package com.caltano.tsmc.main

import app.products2.CacheKey
import app.products2.SearchTermAddedEvent
import kotlin.jvm.internal.Lambda

object CastToType : Lambda<SearchTermAddedEvent>(1), Function1<CacheKey, SearchTermAddedEvent> {
    override fun invoke(it: CacheKey) = it as SearchTermAddedEvent
}
