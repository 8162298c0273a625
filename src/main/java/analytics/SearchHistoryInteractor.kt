package analytics

import app.core2.SessionRepository
import app.products2.SearchHistoryRepository

/**
 * Extended interface of [SessionRepository] that is responsible to interact with the
 * Search Term data saved for a user.
 */
interface SearchHistoryInteractor : SessionRepository {

    /**
     * Adds a search term to the search history of the given user.
     *
     * @param userId the associated user identifier
     * @param term the search term to add
     */
    fun addSearchTerm(userId: String, term: String)

    /**
     * create returns the internal implementation, which forwards session calls to baseInteractor.
     */
    companion object {
        /**
         * Creates an implementation of [SearchHistoryInteractor]
         */
        fun create(baseInteractor: SessionRepository,
            searchHistoryDataSource: SearchHistoryRepository): SearchHistoryInteractor =
                SearchHistoryInteractorImpl(baseInteractor, searchHistoryDataSource)

    }
}
