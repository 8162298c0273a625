package app.product2

import app.products2.SearchHistoryRepository

/**
 * Wraps the backing source from asBacking for SearchHistoryStore callers.
 */
fun SearchHistoryRepository.toProductCategory(): SearchHistoryStore =
    CoroutinesWrappedSearchHistoryDataSource(asBacking())
