/*
 * Builds the SharedPreferences-backed search history, defaulting the file name and using
 * SearchHistoryMatch.matchFinder unless the caller passes another matcher.
 */
package app.searchhistory

import android.content.Context
import app.products2.SearchHistoryMatch
import app.products2.SearchHistoryRepository

/**
 * Factory for creating search history implementations.
 */
fun SearchHistoryRepository.Companion.createSearchHistory(
    context: Context,
    prefName: String = "swiftly_search_history",
    matcher: (String, String) -> SearchHistoryMatch? = SearchHistoryMatch.matchFinder
): SearchHistoryRepository {
    // The coroutine context is left at its default, so callers can choose only the file name and
    // matcher.
    return PrefsSearchHistoryDataSource(context, prefName, matcher = matcher)
}
