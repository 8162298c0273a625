/*
 * Describes a stored search query matched against a typed lookup, with the start offsets where the
 * lookup occurs in it. matchFinder is the entry point. It returns an unindexed match for very
 * short lookups, a match carrying the offsets from collectMatchStarts, or null when the lookup
 * does not occur at all. Both create functions wrap their result in SearchHistoryMatchData.
 */
package app.products2

interface SearchHistoryMatch {

    val lookup: String

    val matchedQuery: String

    val matchStartIndices: List<Int>

    companion object Companion {
        // Start index of every case-insensitive occurrence of lookup in matchedQuery.
        private fun collectMatchStarts(lookup: String, matchedQuery: String): List<Int> {
            var searchFrom = 0
            // The first search happens before the loop so that a query without any hit returns an
            // empty list at once.
            var matchIndex = matchedQuery.indexOf(lookup, startIndex = searchFrom, ignoreCase = true)
            if (matchIndex < 0) {
                return emptyList()
            }

            val indices = mutableListOf(matchIndex)
            // Resuming at the end of each hit keeps matches from overlapping: "aa" in "aaaa"
            // yields [0, 2], not [0, 1, 2].
            searchFrom = matchIndex + lookup.length
            // The loop stops once searchFrom reaches the end of the query. For "ab" in "abcab" the
            // hits are 0 and 3, after which searchFrom is 5, equal to the length.
            while (searchFrom > 0 && searchFrom < matchedQuery.length) {
                matchIndex = matchedQuery.indexOf(lookup, startIndex = searchFrom, ignoreCase = true)
                if (matchIndex < 0) {
                    break
                }

                indices += matchIndex
                searchFrom = matchIndex + lookup.length
            }

            return indices
        }

        fun createMatch(lookup: String, matchedQuery: String, matchStartIndices: List<Int>): SearchHistoryMatch = SearchHistoryMatchData(
            lookup = lookup,
            matchedQuery = matchedQuery,
            matchStartIndices = matchStartIndices,
        )

        fun createUnindexedMatch(lookup: String, matchedQuery: String): SearchHistoryMatch = createMatch(
            lookup = lookup,
            matchedQuery = matchedQuery,
            matchStartIndices = emptyList(),
        )

        // Lookups with fewer than two alphanumeric characters always match, without indices.
        val matchFinder: (String, String) -> SearchHistoryMatch? = { lookup, matchedQuery ->
            when {
                // Non-alphanumerics are stripped before counting, so "a-" counts as 1 and matches
                // any query, while "a1" counts as 2 and is searched.
                lookup.replace(regex = Regex("[^A-Za-z0-9]"), replacement = "").length < 2 -> {
                    createUnindexedMatch(
                        lookup = lookup,
                        matchedQuery = matchedQuery,
                    )
                }

                else -> {
                    val matchStartIndices = collectMatchStarts(
                        lookup = lookup,
                        matchedQuery = matchedQuery,
                    )

                    // Null tells the caller that this query does not contain the lookup, whatever
                    // its case.
                    if (matchStartIndices.isEmpty()) {
                        null
                    } else {
                        createMatch(
                            lookup = lookup,
                            matchedQuery = matchedQuery,
                            matchStartIndices = matchStartIndices,
                        )
                    }
                }
            }
        }

    }
}
