/*
 * Defines the contract of a store map screen: a view that emits Event values, a presenter that
 * merges them, and an interactor that supplies locations, store searches and a user's stored
 * markers. Event is a flat record in which most fields are optional. Each Factory builder sets
 * only the fields for one situation, and the computed properties let consumers test which ones are
 * present. Error codes travel as integers inside Error and are read back through the isError
 * properties. The outer Factory creates the view and presenter implementations and builds a list
 * transform that moves the user-selected flag onto one store.
 */
package app.store3

import app.core2.ListUpdate
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.core2.toListUpdate
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import app.store2.ChainConfig
import app.store2.LatLng
import app.store2.SearchAddress
import app.store2.StoreSearchMarker
import app.store2.StoreSearchResult
import app.store2.StoreSummary
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface StoreMapContract {

    /**
     * Every field defaults to zero, false or null, so an Event built with no arguments carries no
     * change; the builders and copy() fill in only what a given update needs.
     */
    data class Event(
        override val loadingState: Int = 0,
        val markersListUpdate: ListUpdate<StoreSearchMarker>? = null,
        val markerContainer: MarkerContainer? = null,
        val finishStoreFetch: Boolean = false,
        val emptyListUpdate: Boolean? = null,
        val error: Error? = null,
        val currentLocationPrepRequired: Int = 0,
        val displayArea: DisplayArea? = null,
        val currentLocationIndicatorLocation: LatLng? = null,
        val showLocationHardwareSetup: Boolean = false,
        val userStoreIdUpdate: String? = null,
        val secondaryActionSearchMarker: StoreSearchMarker? = null
    ) : LoadingState {

        companion object Factory {

            /**
             * Sets loadingState to 1 when the user started the load and to 2 otherwise, and sets
             * emptyListUpdate to false so that isEmptyListFalse holds.
             */
            fun loading(userInitiated: Boolean) = Event(
                if (userInitiated) {
                    1
                } else {
                    2
                },
                ListUpdate.createPopulated(),
                emptyListUpdate = false
            )

            /**
             * Carries only an error of type 0, which isErrorRetryable reports; loadingState stays
             * at the default 0.
             */
            fun empty() = Event(
                error = Error(type = 0, selectStoreFailedStoreSearchMarker = null)
            )

            fun latLong(latLong: LatLng) = Event(
                currentLocationIndicatorLocation = latLong
            )

            fun prepRequired(currentLocationPrepRequired: Int) =
                Event(currentLocationPrepRequired = currentLocationPrepRequired)

            /**
             * With a null location no DisplayArea is made. A non-null location with no factor gets
             * 12.0f, so centerOnLocation(p) gives DisplayArea(p, 12.0f), loadingState -1 and
             * emptyListUpdate true.
             */
            fun centerOnLocation(
                centerOnLocation: LatLng?,
                displayAreaFactor: Float? = null
            ): Event {
                val displayArea = centerOnLocation?.let {
                    DisplayArea(it, displayAreaFactor ?: 12.0f)
                }
                return Event(
                    loadingState = -1,
                    emptyListUpdate = true,
                    displayArea = displayArea
                )
            }

            /**
             * Shared shape for error events: loadingState -1, emptyListUpdate true and an Error
             * with no marker. errorNetwork and both camera builders reuse it.
             */
            fun error(error: Int) = Event(
                loadingState = -1,
                emptyListUpdate = true,
                error = Error(error, null)
            )

            /**
             * Type 2 is the code that isErrorNoStores tests.
             */
            fun errorNoStores() = Event(
                loadingState = -1,
                emptyListUpdate = true,
                error = Error(2, null)
            )

            fun hideLocation() = Event(showLocationHardwareSetup = true)

            /**
             * Builds the type 3 error event and, only when a target is given, copies in a
             * DisplayArea at that point with factor 12.0f; a null target yields the plain error(3)
             * event.
             */
            fun moveCamera(moveCameraTo: LatLng? = null) = moveCameraTo?.let {
                error(3).copy(
                    displayArea = DisplayArea(
                        centerLatLong = moveCameraTo,
                        factor = 12.0f
                    )
                )
            } ?: error(3)

            /**
             * Works like moveCamera but over error type 1, which isErrorUnknown tests.
             */
            fun moveCameraForList(moveCameraTo: LatLng?) = moveCameraTo?.let {
                error(1).copy(
                    displayArea = DisplayArea(
                        centerLatLong = moveCameraTo,
                        factor = 12.0f
                    )
                )

            } ?: error(1)

            /**
             * Produces the same type 2 error as errorNoStores, plus a DisplayArea at factor 12.0f
             * when a location is given.
             */
            fun centerOnStore(centerOnLocation: LatLng? = null): Event {
                val displayArea = centerOnLocation?.let {
                    DisplayArea(
                        centerLatLong = it,
                        factor = 12.0f
                    )
                }
                return Event(
                    loadingState = -1,
                    emptyListUpdate = true,
                    error = Error(type = 2, selectStoreFailedStoreSearchMarker = null),
                    displayArea = displayArea
                )
            }

            /**
             * Type 5 is the only error built here that carries a marker, which is read back
             * through errorMarker; emptyListUpdate stays null.
             */
            fun storeSearch(storeSearchMarker: StoreSearchMarker) = Event(
                loadingState = -1,
                error = Error(
                    type = 5,
                    selectStoreFailedStoreSearchMarker = storeSearchMarker
                )
            )

            /**
             * Both branches send the single marker as the list update with emptyListUpdate false.
             * They differ only in whether the container is set to info for that marker or cleared
             * to null.
             */
            fun showMarker(marker: StoreSearchMarker, showMarker: Boolean) = when {
                showMarker -> Event(
                    markersListUpdate = listOf(marker).toListUpdate(),
                    markerContainer = MarkerContainerInfo(value = marker),
                    emptyListUpdate = false
                )
                else -> Event(
                    markersListUpdate = listOf(marker).toListUpdate(),
                    markerContainer = null,
                    emptyListUpdate = false
                )
            }

            fun containerDetails(marker: StoreSearchMarker) = Event(
                markerContainer = MarkerContainerDetails(value = marker)
            )

            fun containerInfo(marker: StoreSearchMarker) = Event(
                markerContainer = MarkerContainerInfo(value = marker)
            )

            /**
             * A non-null userStoreIdUpdate is what hasUserStoreId reports.
             */
            fun userStore(storeId: String) = Event(
                loadingState = -1,
                userStoreIdUpdate = storeId
            )

            fun secondarySearch(searchMarker: StoreSearchMarker) = Event(
                secondaryActionSearchMarker = searchMarker
            )

            fun errorNetwork() = error(4)

            /**
             * Sets loadingState -1 and finishStoreFetch and touches no other field.
             */
            fun finished() = Event(
                loadingState = -1,
                finishStoreFetch = true
            )
        }

        /**
         * Null unless the error carries a marker, which among these builders only storeSearch
         * sets.
         */
        val errorMarker get() = error?.selectStoreFailedStoreSearchMarker

        /**
         * Yields the container's marker only when the container is MarkerContainerDetails; with an
         * info container or none it is null.
         */
        val markerContainerMarker get() = markerContainer?.value.takeIf { hasMarkerContainerDetails }

        val hasMarkerContainerDetails get() = markerContainer is MarkerContainerDetails

        val hasSecondaryActionMarker get() = secondaryActionSearchMarker != null

        val hasDisplayArea get() = displayArea != null

        val hasCurrentLocation get() = currentLocationIndicatorLocation != null

        /**
         * Zero is the default and means no preparation; any other value counts as required.
         */
        val hasCurrentLocationPrep get() = currentLocationPrepRequired != 0

        val hasUserStoreId get() = userStoreIdUpdate != null

        /**
         * emptyListUpdate has three states, so isEmptyListTrue and isEmptyListFalse are both false
         * when it is null.
         */
        val isEmptyListTrue get() = emptyListUpdate == true

        val isEmptyListFalse get() = emptyListUpdate == false

        /**
         * False when the update is null, or when its list is null or empty.
         */
        val hasMarkersList get() = markersList.isNullOrEmpty().not()

        val markerContainerInfoMarker get() = markerContainer?.value.takeIf { hasMarkerContainerInfo }

        val markersList get() = markersListUpdate?.list

        /**
         * True only when an update is present and its clearListFirst flag is set; an update that
         * does not clear first counts as false.
         */
        val hasMarkersListUpdate get() = markersListUpdate?.takeIf { it.clearListFirst }.let { it != null }

        val hasMarkerContainerInfo get() = markerContainer is MarkerContainerInfo

        val isErrorNoStores get() = error?.type == 2

        val isErrorNetwork get() = error?.type == 4

        val isErrorOther get() = error?.type == 3

        val isErrorUnknown get() = error?.type == 1

        val isErrorCustom get() = error?.type == 5

        /**
         * Type 0 is the code set by empty().
         */
        val isErrorRetryable get() = error?.type == 0
    }

    /**
     * factor is 12.0f in every builder here unless a different value is passed to
     * centerOnLocation.
     */
    data class DisplayArea(val centerLatLong: LatLng, val factor: Float)

    /**
     * Both container variants wrap one marker, and the type alone tells info from details, as
     * tested by hasMarkerContainerInfo and hasMarkerContainerDetails.
     */
    @JvmInline
    value class MarkerContainerInfo(override val value: StoreSearchMarker) : MarkerContainer

    @JvmInline
    value class MarkerContainerDetails(override val value: StoreSearchMarker) : MarkerContainer

    /**
     * Reads come back as Observable or Single and writes as Completable, keyed by userId or
     * chainId.
     */
    interface StoreMapInteractor : SessionInteractor {

        val currentLatLong: Single<LatLng>

        fun getUserStoreMarkers(
            userId: String
        ): Observable<StoreSearchMarker>

        fun searchStores(query: String): Observable<SearchAddress>

        fun getChainStores(
            chainId: String,
            centerLatLong: LatLng,
            currentLatLong: LatLng?
        ): Observable<StoreSearchResult>

        fun updateUserSearch(userId: String, query: String): Completable

        fun fetchFlyers(userId: String): Single<StoreSummary>

        fun observeBirthMonths(): Single<Int>

        fun loadChainStores(chainId: String): Single<ChainConfig>

        fun createAccount(userId: String, chainId: String, store: StoreSummary): Completable

        /**
         * Takes a function from the current marker list to the new one, so a transform such as the
         * one from selectedStoreFilter can be passed as updater to rewrite the whole list.
         */
        fun updateStores(
            userId: String,
            updater: (List<StoreSearchMarker>) -> List<StoreSearchMarker>
        ): Completable

        fun addStoresToUser(
            userId: String,
            storeStoreSearchMarkers: List<StoreSearchMarker>
        ): Completable

        fun clearUserStores(userId: String): Completable
    }

    /**
     * Adds no members of its own; it is a MergeStrategy over Event.
     */
    interface StoreMapPresenter : MergeStrategy<StoreMapContract.Event>

    interface StoreMapView : RefreshableSource<Event> {

        fun showMarker(marker: StoreSearchMarker)

        fun setLoading(isLoading: Boolean)

        fun showStoreDetails(marker: StoreSearchMarker)

        fun showStoreList()

        fun showSearchMarker(marker: StoreSearchMarker)

        fun highlightMarker(marker: StoreSearchMarker)

        fun moveCameraAndShowStore(
            latLong: LatLng?,
            storeId: String?
        )

        fun hideMarkers()

        fun showError()

        fun hideLoading()
    }

    // type is a numeric error code, see the isError* properties of Event
    data class Error(
        val type: Int,
        val selectStoreFailedStoreSearchMarker: StoreSearchMarker?
    )

    companion object Factory {

        /**
         * Returns a StoreSearchPresenter typed as the view, with isNetworkError passed straight
         * through to it.
         */
        fun createView(
            interactor: StoreMapInteractor,
            isNetworkError: (Throwable) -> Boolean
        ): StoreMapView = StoreSearchPresenter(
            interactor,
            isNetworkError
        )

        /**
         * Returns a new StoreDetailMerger on each call.
         */
        fun createPresenter(): StoreMapPresenter = StoreDetailMerger()

        // Marks only the marker of the selected store as user-selected
        fun selectedStoreFilter(selectedStoreId: String) = { list: List<StoreSearchMarker>? ->
            list.orEmpty().map {
                // For selected id "b" and input [a selected, b not selected], a becomes an
                // unselected copy and b a selected copy. Markers already in the right state are
                // returned as the same instance, and a null list maps to an empty list.
                when {
                    it.storeId == selectedStoreId -> when (it.isUserSelected) {
                        true -> it
                        false -> it.copy(isUserSelected = true)
                    }

                    else -> when (it.isUserSelected) {
                        true -> it.copy(isUserSelected = false)
                        false -> it
                    }
                }
            }
        }
    }

    /**
     * Being sealed, it can be implemented only in this package and module; the two value classes
     * above implement it.
     */
    sealed interface MarkerContainer {

        val value: StoreSearchMarker
    }
}
