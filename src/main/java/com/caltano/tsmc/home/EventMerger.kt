/*
 * Folds home-screen Events together and separates them again, as the HomeReducer that
 * HomeContract.createReducer returns. loadingState and offerStateUpdates go through the app.core2
 * merge helpers, and the other fields are handled inline.
 */
package com.caltano.tsmc.home

import app.core2.mergeInt
import app.core2.mergeListUpdates
import app.core2.unmergeInt
import app.core2.unmergeListUpdates

internal class EventMerger : HomeContract.HomeReducer {

    override fun unmerge(existing: HomeContract.Event, toUnmerge: HomeContract.Event): HomeContract.Event {

        // A field that equals its counterpart in toUnmerge is cleared to null, or to false for
        // dataStale. A field that differs keeps the value from existing.
        return HomeContract.Event(
                loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
                offerStateUpdates = unmergeListUpdates(existing.offerStateUpdates, toUnmerge.offerStateUpdates),
                showExternalData = if (existing.showExternalData == toUnmerge.showExternalData) null else existing.showExternalData,
                categoryDataUpdate = if (existing.categoryDataUpdate == toUnmerge.categoryDataUpdate) null else existing.categoryDataUpdate,
                errorType = if (existing.errorType == toUnmerge.errorType) null else existing.errorType,
                dataStale = if (existing.dataStale == toUnmerge.dataStale) false else existing.dataStale
        )
    }

    override fun merge(previous: HomeContract.Event?, next: HomeContract.Event): HomeContract.Event {
        if (previous == null) return next
        // For the nullable fields, the newer value wins unless it is null. dataStale stays true
        // once either side set it. For example, stale() merged with showObroTor() keeps dataStale
        // true and holds ShowObroTor.
        return HomeContract.Event(
                loadingState = mergeInt(previous.loadingState, next.loadingState),
                offerStateUpdates = mergeListUpdates(previous.offerStateUpdates, next.offerStateUpdates, true),
                showExternalData = next.showExternalData ?: previous.showExternalData,
                categoryDataUpdate = next.categoryDataUpdate ?: previous.categoryDataUpdate,
                errorType = next.errorType ?: previous.errorType,
                dataStale = next.dataStale || previous.dataStale
        )
    }
}
