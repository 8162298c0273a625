package app.store3

import app.rx.UserSessionDataSource
import app.rx.extractSession
import app.rx.setValue
import app.store2.StoreSearchMarker
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Stored as consumed, so pendingSearchQueries filters it out.
 */
fun UserSessionDataSource.submitSearchQuery(userId: String, query: String): Completable =
    upsertData(userId, "com.caltano.feature.storedirectory.SEARCH_QUERY_STORE", StoreSearchContext(userId, query, true))

/**
 * Stored as unconsumed so that pendingSearchQueries emits it. This uses setValue instead of
 * upsertData and returns nothing to subscribe to.
 */
fun UserSessionDataSource.saveSearchQuery(userId: String, query: String) {
    setValue(userId, "com.caltano.feature.storedirectory.SEARCH_QUERY_STORE", StoreSearchContext(userId, query, false))
}

/**
 * Reads through getStoreMarkers, which defaults to an empty list.
 */
fun UserSessionDataSource.observeStoreMarkers(userId: String): Single<List<StoreSearchMarker>> =
    extractSession(userId) { getStoreMarkers() }

fun UserSessionDataSource.updateStoreMarkers(
    userId: String,
    modificationFunction: (List<StoreSearchMarker>) -> List<StoreSearchMarker>
): Completable =
    modifyData<List<StoreSearchMarker>>(userId, "com.caltano.feature.storedirectory.SEARCH_STORE_MARKERS") { modificationFunction(it.orEmpty()) }

fun UserSessionDataSource.clearStoreMarkers(userId: String): Completable =
    removeData(userId, "com.caltano.feature.storedirectory.SEARCH_STORE_MARKERS")

fun UserSessionDataSource.saveStoreMarkers(userId: String, markers: List<StoreSearchMarker>): Completable =
    upsertData(userId, "com.caltano.feature.storedirectory.SEARCH_STORE_MARKERS", markers)
