/*
 * Adapts a suspending search history repository to RxJava types. Writes are wrapped in
 * rxCompletable, suggestion lookups in rxSingle, and the cache key flow becomes an Observable. The
 * wrapper keeps no state, and every call goes to the backing repository. Nothing runs until the
 * returned Rx type is subscribed, except updateSelection, which calls through at once.
 */
package app.product2

import app.products2.CacheKey
import app.products2.SearchHistoryMatch
import app.products2.SearchHistoryRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

// Exposes the suspending search history repository through RxJava types.
@JvmInline
value class CoroutinesWrappedSearchHistoryDataSource(
    private val backing: SearchHistoryRepository
) : SearchHistoryStore {
    /**
     * Collection runs in Dispatchers.Unconfined, so keys are emitted without a thread switch, and
     * each subscriber starts its own collection of the flow.
     */
    override fun observeState(): Observable<CacheKey> = backing.observeCacheKeys().asObservable(Dispatchers.Unconfined)

    override fun addSearchTerm(userId: String, term: String): Completable =
        rxCompletable { backing.addSearchTerm(userId, term) }

    /**
     * Unlike the other methods, this calls recordSearch right away on the caller's thread and
     * returns nothing, so any exception reaches the caller directly.
     */
    override fun updateSelection(userId: String, term: String) {
        backing.recordSearch(userId, term)
    }

    override fun removeSearchTerm(userId: String, term: String): Completable =
        rxCompletable { backing.removeSearchTerm(userId, term) }

    override fun clearSearchHistory(userId: String): Completable =
        rxCompletable { backing.clearSearchHistory(userId) }

    /**
     * The lookup runs again for each subscription, so every subscriber triggers a fresh search.
     */
    override fun getSearchSuggestions(
        userId: String,
        lookupTerm: String,
    ): Single<List<SearchHistoryMatch>> =
        rxSingle { backing.findSearchMatches(userId, lookupTerm) }
}
