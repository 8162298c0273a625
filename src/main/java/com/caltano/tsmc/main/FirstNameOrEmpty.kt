/*
 * Returns the matched query of the first search-history match, or an empty string when the list is
 * empty.
 */
package com.caltano.tsmc.main

import app.products2.SearchHistoryMatch
import kotlin.jvm.internal.Lambda

object FirstNameOrEmpty : Lambda<String>(1), Function1<List<SearchHistoryMatch>, String> {
    override fun invoke(it: List<SearchHistoryMatch>) = it.firstOrNull()?.matchedQuery ?: ""
}
