/*
 * Describes one update of search-side state, where each field defaults to an empty value so an
 * instance names only what changed. The offer state changes are held in a private ListUpdate and
 * exposed only as a plain list that is empty when absent. The has/is properties turn nullable and
 * numeric-coded fields into booleans for callers.
 */
package app.core

import app.core2.ListUpdate
import app.core2.LoadingState

data class OffersState(
    override val loadingState: Int = 0,
    val clearList: Boolean = false,
    private val offerStateUpdates: ListUpdate<OfferStateUpdate>? = null,
    val showExternalData: ShowExternalData? = null,
    val searchDataUpdate: OfferSearchData? = null,
    val errorType: Int? = null
): LoadingState {
    val offerStateUpdateList: List<OfferStateUpdate>
        get() = offerStateUpdates?.list.orEmpty()
    val hasOfferStateUpdates: Boolean
        get() = offerStateUpdateList.isNotEmpty()
    val hasShowExternalData: Boolean
        get() = showExternalDataId != null
    val hasSearchDataUpdate: Boolean
        get() = searchDataUpdate != null
    /**
     * Only a ShowExternalDataId yields an id, so hasShowExternalData is false for any other
     * ShowExternalData value as well as for null.
     */
    val showExternalDataId: String?
        get() = (showExternalData as? ShowExternalDataId)?.id

    val isErrorTypeOne: Boolean
        get() = errorType == 1
    val isErrorTypeTwo: Boolean
        get() = errorType == 2
    val isErrorTypeThree: Boolean
        get() = errorType == 3

    // The string form labels this state as an Event.
    override fun toString(): String {
        return "Event(loadingState=$loadingState, clearList=$clearList, offerStateUpdates=$offerStateUpdates, " +
            "showExternalData=$showExternalData, searchDataUpdate=$searchDataUpdate, errorType=$errorType)"
    }

    companion object {}
}
