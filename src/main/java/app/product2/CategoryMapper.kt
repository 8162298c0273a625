package app.product2

import app.products2.SearchHistoryRepository

/**
 * Wraps the backing source from asBacking for SearchHistoryStore callers.
 */
fun SearchHistoryRepository.toProductCategory(): SearchHistoryStore =
    CoroutinesWrappedSearchHistoryDataSource(asBacking())

/**
 * The repository that the wrapper reads and writes through: the bound repository itself.
 */
internal fun SearchHistoryRepository.asBacking(): SearchHistoryRepository = this
