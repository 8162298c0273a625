/*
 * Immutable value holder returned by SearchHistoryMatch's create functions.
 */
package app.products2

internal data class SearchHistoryMatchData(
    override val lookup: String,
    override val matchedQuery: String,
    override val matchStartIndices: List<Int>,
) : SearchHistoryMatch
