/*
 * Folds SearchContract.Event values for the search screen. merge lays a newer event over an older
 * one, and unmerge removes what a given event added. loadingState goes through mergeInt and
 * unmergeInt, the clear-history flag through boolean logic, and every other field through a
 * null-fallback or equality rule.
 */
package app.productdetail

import app.core2.mergeInt
import app.core2.unmergeInt
import app.productdetail.SearchContract.Event

class SearchReducerImpl : SearchContract.SearchReducer {
    /**
     * Returns next itself when there is no existing event. Otherwise each optional field takes the
     * value from next if non-null, else the one from existing. For example, existing with
     * searchDataUpdate S and errorType 1, merged with next holding only searchHistoryToShow H,
     * yields S, 1 and H.
     */
    override fun merge(existing: Event?, next: Event): Event {
        var mergedEvent = next
        if (existing != null) {
            val loadingState = this.mergeInt(existing.loadingState, next.loadingState)
            val error = next.errorType ?: existing.errorType
            val searchDataUpdate = next.searchDataUpdate ?: existing.searchDataUpdate
            // The flag is ORed, so once either side asks to clear history, the merged event keeps
            // asking.
            val clearSearchHistory = next.isClearSearchHistory() || existing.isClearSearchHistory()
            val showSearchHistory = next.searchHistoryToShow ?: existing.searchHistoryToShow
            val externalData = next.showExternalData ?: existing.showExternalData
            val selectedFacets = next.selectedFieldFacetsUpdate ?: existing.selectedFieldFacetsUpdate
            mergedEvent = Event(
                loadingState = loadingState,
                searchDataUpdate = searchDataUpdate,
                errorType = error,
                clearSearchHistory = clearSearchHistory,
                searchHistoryToShow = showSearchHistory,
                selectedFieldFacetsUpdate = selectedFacets,
                showExternalData = externalData
            )
        }
        return mergedEvent
    }

    // Drops every value that equals the one in toUnmerge.
    override fun unmerge(existing: Event, toUnmerge: Event): Event {
        // loadingState is not compared for equality but handed to unmergeInt.
        val loadingState = this.unmergeInt(existing.loadingState, toUnmerge.loadingState)
        val error = if (existing.errorType == toUnmerge.errorType) null else existing.errorType

        // Compared with ==, so SearchData and ShowProductDetailsData, being data classes, match by
        // their component values rather than by identity.
        val searchDataUpdate = if (existing.searchDataUpdate == toUnmerge.searchDataUpdate) null else existing.searchDataUpdate
        val selectedFacets = if (existing.selectedFieldFacetsUpdate == toUnmerge.selectedFieldFacetsUpdate) null else existing.selectedFieldFacetsUpdate
        // Stays true only when existing is true and toUnmerge is false. true with true gives
        // false, and existing false always gives false.
        val clearSearchHistory = existing.isClearSearchHistory() != toUnmerge.isClearSearchHistory() && existing.isClearSearchHistory()
        val showSearchHistory = if (existing.searchHistoryToShow == toUnmerge.searchHistoryToShow) null else existing.searchHistoryToShow
        val externalData = if (existing.showExternalData == toUnmerge.showExternalData) null else existing.showExternalData
        return Event(
            loadingState = loadingState,
            searchDataUpdate = searchDataUpdate,
            errorType = error,
            clearSearchHistory = clearSearchHistory,
            searchHistoryToShow = showSearchHistory,
            selectedFieldFacetsUpdate = selectedFacets,
            showExternalData = externalData
        )
    }
}
