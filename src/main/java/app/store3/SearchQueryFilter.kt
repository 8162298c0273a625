/*
 * Turns session updates into the search queries still waiting to be handled: only updates that
 * changed the search-query key pass, each is read back from the current context, and consumed ones
 * are dropped.
 */
package app.store3

import app.data.UserSessionContext.Update
import io.reactivex.Observable

fun Observable<Update>.pendingSearchQueries(): Observable<StoreSearchContext> =
    this
        .filter { it.isSearchQueryEntry() }
        .map { it.toSearchQuery() }
        .filter { it.isUnconsumed() }

private fun Update.isSearchQueryEntry(): Boolean = hasSearchQuery()

/**
 * With no stored value, the default context has an empty query and is unconsumed, so it passes the
 * last filter.
 */
private fun Update.toSearchQuery() = current.getSearchQuery(StoreSearchContext())

private fun StoreSearchContext.isUnconsumed(): Boolean = !consumed

fun Update.hasSearchQuery(): Boolean = isChanged("com.caltano.feature.storedirectory.SEARCH_QUERY_STORE")
