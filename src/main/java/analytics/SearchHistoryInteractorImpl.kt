/*
 * Records search terms through the history repository and passes session info requests unchanged
 * to the wrapped SessionRepository.
 */
package analytics

import app.core2.SessionRepository
import app.data.SessionInfo
import app.products2.SearchHistoryRepository

/**
 * Default implementation of [SearchHistoryInteractor]
 */
internal class SearchHistoryInteractorImpl(
    private val baseInteractor: SessionRepository,
    private val searchHistoryDataSource: SearchHistoryRepository) : SearchHistoryInteractor {

    override fun addSearchTerm(userId: String, term: String) {
        searchHistoryDataSource.recordSearch(userId, term)
    }

    override suspend fun fetchSessionInfo(): SessionInfo = baseInteractor.fetchSessionInfo()
}
