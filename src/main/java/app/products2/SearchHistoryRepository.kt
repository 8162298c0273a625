/*
 * Per-user search history contract: it records, adds, removes and clears terms, and matches a
 * lookup against saved terms. It also exposes a Flow of CacheKey values for observers; of its
 * members, only recordSearch does not suspend.
 */
package app.products2

import kotlinx.coroutines.flow.Flow

interface SearchHistoryRepository {

    fun recordSearch(userId: String, term: String)

    companion object Companion{

    }

    fun observeCacheKeys(): Flow<CacheKey>

    suspend fun addSearchTerm(userId: String, term: String)

    suspend fun removeSearchTerm(userId: String, term: String)

    suspend fun clearSearchHistory(userId: String)

    suspend fun findSearchMatches(userId: String, lookupTerm: String): List<SearchHistoryMatch>
}
