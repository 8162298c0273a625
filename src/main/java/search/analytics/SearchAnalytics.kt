package search.analytics

import analytics.AnalyticsClient
import app.data.requestIdKey
import app.data.screenNameKey

/**
 * Returns the [prefix]ed search attempt event name.
 *
 * @param prefix A prefix to include
 */
public fun AnalyticsClient.searchAttemptEventName(
    prefix: String = ""
): String = if (prefix.isBlank()) {
    "search_attempt"
} else {
    "${prefix}_search_attempt"
}

/**
 * Returns the [prefix]ed search result event name.
 *
 * @param prefix A prefix to include
 */
public fun AnalyticsClient.searchResultEventName(
    prefix: String = ""
): String = if (prefix.isBlank()) {
    "search_result"
} else {
    "${prefix}_search_result"
}

/**
 * Returns the search result event number results
 * returned attribute key.
 */
public val AnalyticsClient.ATTR_NUMBER_SEARCH_RESULTS_RETURNED: String
    get() = "NumberResultsReturned"

/**
 * Returns the search result event result item id
 * attribute key.
 */
public val AnalyticsClient.ATTR_SEARCH_RESULT_ITEM_ID: String
    get() = "ResultItemId"

/**
 * Returns the search result event result item type
 * attribute key.
 */
public val AnalyticsClient.ATTR_SEARCH_RESULT_ITEM_TYPE: String
    get() = "ResultItemType"

/**
 * Returns the search attempt event search term attribute key.
 */
public val AnalyticsClient.ATTR_SEARCH_TERM: String
    get() = "SearchTerm"

/**
 * Tracks a search attempt event.
 *
 * @param eventName The event name
 * @param searchTerm The search term
 * @param requestId The request id
 * @param screenName The screen name
 * @param additionalAttrs The additional attributes to track
 */
public fun AnalyticsClient.trackSearchEvent(
    eventName: String = searchAttemptEventName(),
    searchTerm: String,
    requestId: String,
    screenName: String,
    additionalAttrs: Map<String, String> = emptyMap()
) {
    // A fresh map is built on each call, so the caller's additionalAttrs is never changed.
    val attrs = mutableMapOf<String, String>()
        .apply {
            // Caller attributes go in first, so the fixed keys below replace any same-named entry
            // in additionalAttrs.
            putAll(additionalAttrs)
            put(ATTR_SEARCH_TERM, searchTerm)
            put(requestIdKey(), requestId)
            put(screenNameKey(), screenName)
        }
    // The default name is "search_attempt". A prefix of "home" gives "home_search_attempt", and a
    // blank prefix such as " " gives the unprefixed name.
    trackEvent(eventName, attrs)
}

/**
 * Tracks a search result event.
 *
 * @param eventName The event name
 * @param searchTerm The search term
 * @param requestId The request id
 * @param numberOfResults The number of search results
 * @param screenName The screen name
 * @param additionalAttrs The additional attributes to track
 */
public fun AnalyticsClient.trackSearchResultEvent(
    eventName: String = searchResultEventName(),
    searchTerm: String,
    requestId: String,
    numberOfResults: Int,
    screenName: String,
    additionalAttrs: Map<String, String> = emptyMap()
) {
    val attrs = mutableMapOf<String, String>()
        .apply {
            // As in trackSearchEvent, the fixed keys below take precedence over additionalAttrs.
            putAll(additionalAttrs)
            put(ATTR_SEARCH_TERM, searchTerm)
            // The attribute map holds only strings, so the count is sent as decimal text; for
            // example, 0 becomes "0".
            put(ATTR_NUMBER_SEARCH_RESULTS_RETURNED, numberOfResults.toString())
            put(requestIdKey(), requestId)
            put(screenNameKey(), screenName)
        }
    trackEvent(eventName, attrs)
}
