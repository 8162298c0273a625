/*
 * Defines the offers feature's contract: the Event value describing one partial change, the
 * interactor the presenter calls for data, the view it exposes and the reducer that combines
 * events. Events are built through the Event factory, and each factory sets only the fields it
 * concerns. Events flow out of an OffersView as a refreshable source, and the reducer from
 * createReducer merges them so later events overlay earlier ones. The derived has/is properties
 * turn nullable and coded fields into booleans for callers.
 */
package app.core

import app.core2.ListUpdate
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.CachingStrategy
import app.data.SyncEvent
import app.offers4.Offer
import app.offers5.AvailableTaxonomyNodes
import app.offers5.Empty
import app.offers5.TaxonomyState
import app.offers5.selectedNameOrDefault
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import app.taxonomy.TaxonomySelection
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

interface OffersContract {

    /**
     * Is either ShowOfferDetails with an offer id or the HideOfferDetails singleton; inside Event,
     * a null showExternalData lets merge keep the earlier value.
     */
    sealed class OfferDetailsState

    object HideOfferDetails: OfferDetailsState()
    data class ShowOfferDetails(val offerId: String): OfferDetailsState()

    /**
     * Every field defaults to an empty value, so an event states only what changed. EventMerger
     * treats null as "not set". availableTaxonomyNodesUpdate has three cases: null for no update,
     * Empty for unavailable nodes, or an AvailableTaxonomyNodes value.
     */
    data class Event(
        override val loadingState: Int = 0,
        val offersUpdate: ListUpdate<Offer>? = null,
        val showExternalData: OfferDetailsState? = null,
        val showNoResults: Boolean = false,
        val lastUpdateTime: OffsetDateTime? = null,
        val availableTaxonomyNodesUpdate: TaxonomyState? = null,
        val lifetimeSaving: Int? = null,
        // 1: network error, 2: too many requests, 3: other error
        val errorTypeUpdate: Int? = null
    ): LoadingState {
        val offers: List<Offer>?
            get() = offersUpdate?.list
        /**
         * Only an AvailableTaxonomyNodes state yields a value here. Empty and null both give null,
         * so hasUnavailableTaxonomyNodes is needed to tell those two apart.
         */
        val availableTaxonomyNodes: AvailableTaxonomyNodes?
            get() = (availableTaxonomyNodesUpdate as? AvailableTaxonomyNodes)
        val showOfferDetailsId: String?
            get() = (showExternalData as? ShowOfferDetails)?.offerId
        /**
         * Comes from selectedNameOrDefault on the available nodes and is null whenever
         * availableTaxonomyNodes is null.
         */
        val taxonomyNodeId: String?
            get() = availableTaxonomyNodes?.selectedNameOrDefault()
        val hasLifetimeSaving: Boolean
            get() = lifetimeSaving != null
        val hasLastUpdateTime: Boolean
            get() = lastUpdateTime != null
        /**
         * False for a missing update and for an empty list alike.
         */
        val hasOffers: Boolean
            get() = !offersUpdate?.list.isNullOrEmpty()
        val hasAvailableTaxonomyNodes: Boolean
            get() = availableTaxonomyNodes != null
        /**
         * Is the same test as hasAvailableTaxonomyNodes.
         */
        val hasTaxonomyNodes: Boolean
            get() = hasAvailableTaxonomyNodes
        val hasTaxonomyNodeId: Boolean
            get() = taxonomyNodeId != null
        val hasShowOfferDetails: Boolean
            get() = showOfferDetailsId != null
        val hasUnavailableTaxonomyNodes: Boolean
            get() = availableTaxonomyNodesUpdate is Empty
        val isHideOfferDetails: Boolean
            get() = showExternalData is HideOfferDetails
        val isTooManyRequestsError: Boolean
            get() = errorTypeUpdate == 2
        val isNetworkError: Boolean
            get() = errorTypeUpdate == 1
        val isOtherError: Boolean
            get() = errorTypeUpdate == 3

        companion object Factory {
            /**
             * Carries only a loading state; every other field stays at its default.
             */
            fun initial(loadingState: Int): Event {
                return Event(
                    loadingState = loadingState
                )
            }
            /**
             * Wraps the list in a ListUpdate whose first argument is true, and leaves loadingState
             * at 0.
             */
            fun replaceOffers(replacements: List<Offer>): Event {
                return Event(offersUpdate = ListUpdate(true, replacements))
            }
            /**
             * tooManyRequests, networkError and otherError differ only in the error code they pair
             * with the given loading state.
             */
            fun tooManyRequests(loadingState: Int): Event {
                return Event(
                    loadingState = loadingState,
                    errorTypeUpdate = 2
                )
            }
            fun hideOfferDetails(): Event {
                return Event(showExternalData = HideOfferDetails)
            }
            /**
             * Unlike the other factories that set a loading state, this one fixes loadingState at
             * -1 rather than taking a parameter. It also sets showNoResults, which merge then
             * keeps true.
             */
            fun showNoOffers(): Event {
                return Event(
                    loadingState = -1,
                    showNoResults = true
                )
            }
            fun showOfferDetails(offerId: String): Event {
                return Event(showExternalData = ShowOfferDetails(offerId))
            }
            fun unavailableTaxonomyNodes(loadingState: Int): Event {
                return Event(
                    loadingState = loadingState,
                    availableTaxonomyNodesUpdate = Empty
                )
            }
            fun networkError(loadingState: Int): Event {
                return Event(
                    loadingState = loadingState,
                    errorTypeUpdate = 1
                )
            }
            fun otherError(loadingState: Int): Event{
                return Event(
                    loadingState = loadingState,
                    errorTypeUpdate = 3
                )
            }
            fun availableTaxonomyNodes(availableTaxonomyNodes: AvailableTaxonomyNodes, loadingState: Int): Event {
                return Event(
                    loadingState = loadingState,
                    availableTaxonomyNodesUpdate = availableTaxonomyNodes
                )
            }
            /**
             * lifetimeSaving and lastUpdated each set one field and leave loadingState at 0.
             */
            fun lifetimeSaving(savings: Int): Event {
                return Event(lifetimeSaving = savings)
            }
            fun lastUpdated(lastUpdateTime: OffsetDateTime): Event {
                return Event(lastUpdateTime = lastUpdateTime)
            }
        }
    }

    /**
     * Supplies the data the presenter needs, with one-shot results as Single and streams as
     * Observable. getOffers emits offers one at a time rather than as a list.
     */
    interface OffersInteractor : SessionInteractor {
        fun logEvent(
            chainId: String,
            userId: String,
            extendedProperties: Map<String, Any>
        )

        fun setSelectedTaxonomyId(taxonomyNodeId: String)

        fun getChainId(userId: String): Single<String>

        /**
         * categoryId may be null, unlike the other arguments.
         */
        fun getOffers(
            userId: String,
            chainId: String,
            sortDimension: String,
            categoryId: String?
        ): Observable<Offer>

        fun getLastUpdateTime(
            userId: String,
            chainId: String,
            refreshType: Int
        ): Single<OffsetDateTime>

        fun selectTaxonomyNode(chainId: String, userId: String, taxonomyNode: TaxonomyNode)

        fun observeSyncEvents(): Observable<SyncEvent>

        fun observeSelectionChanges(taxonomyNodeType: String): Observable<TaxonomySelection.SelectionChange>

        fun getTaxonomy(
            userId: String,
            chainId: String,
            taxonomyId: String,
            cachingStrategy: CachingStrategy
        ): Single<Taxonomy>

        fun getTaxonomyNode(
            userId: String,
            chainId: String,
            taxonomyNodeType: String
        ): Single<TaxonomyNode>
    }

    /**
     * createReducer returns a new EventMerger on each call. createPresenter passes the interactor
     * and both throwable classifiers to ClaimedOffersPresenter and returns it typed as OffersView.
     */
    companion object Factory {
        fun createReducer(): EventReducer = EventMerger()

        fun createPresenter(
            interactor: OffersInteractor,
            isNetworkError: (Throwable) -> Boolean,
            isTooManyRequestsError: (Throwable) -> Boolean
        ): OffersContract.OffersView {
            return ClaimedOffersPresenter(interactor, isNetworkError, isTooManyRequestsError)
        }
    }

    /**
     * Takes callbacks for start, taxonomy selection, refreshes, offer clicks and clearing, and as
     * a RefreshableSource publishes Event values.
     */
    interface OffersView : RefreshableSource<Event> {
        fun onStart(selectedTaxonomyNode: TaxonomyNode)
        fun onTaxonomyNodeSelected(selectedTaxonomyNode: TaxonomyNode)
        fun onUserRefresh()
        fun onClaimedOffersRefresh()
        fun refreshTaxonomyNodes()
        fun onOfferClicked(offerId: String)
        fun onClearRequested()
        fun onDefaultSelectionChanged(taxonomyNode: TaxonomyNode, availableTaxonomyNodes: AvailableTaxonomyNodes?)
    }

    /**
     * EventMerger implements this MergeStrategy for Event.
     */
    interface EventReducer : MergeStrategy<Event>
}
