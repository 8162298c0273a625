/*
 * Declares per-user search history operations: Completable edits of stored terms, a Single of
 * suggestions, an Observable of CacheKey changes, and a synchronous selection update.
 */
package app.product2

import app.products2.CacheKey
import app.products2.SearchHistoryMatch
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface SearchHistoryStore {
    fun addSearchTerm(userId: String, term: String): Completable
    fun removeSearchTerm(userId: String, term: String): Completable
    fun clearSearchHistory(userId: String): Completable
    fun getSearchSuggestions(userId: String, lookupTerm: String): Single<List<SearchHistoryMatch>>
    fun observeState(): Observable<CacheKey>
    fun updateSelection(userId: String, term: String)
}
