/*
 * Reads the search query and the store markers from a session context, falling back to the given
 * defaults. Throws IllegalStateException if the lookup still yields null.
 */
package app.store3

import app.data.UserSessionContext
import app.data.getValueOrDefault
import app.store2.StoreSearchMarker

fun UserSessionContext.getSearchQuery(defaultValue: StoreSearchContext): StoreSearchContext =
    checkNotNull(getValueOrDefault("com.caltano.feature.storedirectory.SEARCH_QUERY_STORE", defaultValue))

fun UserSessionContext.getStoreMarkers(defaultValue: List<StoreSearchMarker> = emptyList()): List<StoreSearchMarker> =
    checkNotNull(getValueOrDefault("com.caltano.feature.storedirectory.SEARCH_STORE_MARKERS", defaultValue))
