/*
 * Defines the contract for offers browsed by taxonomy. A Renderer is driven by the UI, an
 * Interactor supplies session data and tracking, and immutable Event values are combined by an
 * OffersView merge strategy. The Factory returns OfferStateMerger as the merger and
 * TaxonomyOffersPresenter as the renderer, passing the two error classifiers through unchanged.
 * Contents pairs hero ads with stateful offers and can take newer offer states by id without
 * changing their order. Event's flags test its nullable fields, so a field left null means no
 * update of that kind.
 */
package com.caltano.tsmc.offers

import ads2.HeroAdAggregate
import ads2.heroBottomAd
import ads2.heroTopAd
import ads2.isEmpty
import app.core2.ListUpdate
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.CachingStrategy
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime
import app.offers5.AvailableTaxonomyNodes
import app.offers5.Empty
import app.offers5.TaxonomyState
import app.offer.codec.OfferStateUpdate
import app.offer.codec.StatefulOffer
import app.offers4.RankedOfferAggregate
import app.taxonomy.TaxonomySelection
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

interface TsmcOffersContract {

    companion object Factory {

        /**
         * Derived from the interface's Class object, so it is the same within one process but not
         * guaranteed to match across runs.
         */
        val interfaceHash: Int
            get() {
                return TsmcOffersContract::class.java.hashCode()
            }

        /**
         * Each call returns a new merger instance.
         */
        fun newEvent(): OffersView = OfferStateMerger()

        fun createPresenter(
            interactor: Interactor,
            isNetworkError: (Throwable) -> Boolean,
            isTooManyRequests: (Throwable) -> Boolean,
        ): Renderer = TaxonomyOffersPresenter(
            interactor,
            isNetworkError,
            isTooManyRequests,
        )

    }

    interface Renderer : RefreshableSource<Event> {
        fun showTaxonomyNodes(level: TaxonomyNode, args: AvailableTaxonomyNodes?)
        fun selectTaxonomyNode(node: TaxonomyNode)
        fun showCategory(category: TaxonomyNode)
        fun showOffersByCategory(userId: String, brandId: String, categoryId: TaxonomyNode, dimension: String,)
        fun showOfferDetails(offerId: String, index: Int, storeId: TaxonomyNode, userId: String,)
        fun showOfferDetailsById(userId: String, offerId: String,)
        fun searchOffers(query: String, userId: String, storeId: TaxonomyNode,)
        fun clearSearch()
    }

    interface Interactor : SessionInteractor {
        fun observeEligibility(): Observable<OfferStateUpdate>
        fun observeOffers(userId: String): Observable<TaxonomySelection.SelectionChange>
        fun saveTaxonomyNode(userId: String, storeId: String, node: TaxonomyNode)
        fun fetchSelectedTaxonomyNode(userId: String, storeId: String, category: String): Single<TaxonomyNode>
        /**
         * sessionId defaults to null, so callers can omit it; every other argument is required.
         */
        fun fetchCategoryDetails(userId: String, storeId: String, brandId: String, categoryId: String, dimension: String,                         flags: CachingStrategy, query: String, filter: String, sessionId: String? = null): Single<RankedOfferAggregate>
        fun fetchOfferDetails(
            userId: String, brandId: String, offerId: String, caching: CachingStrategy
        ): Single<Taxonomy>
        fun fetchStoreName(userId: String, storeId: String): Single<String>
        fun fetchOfferClaimState(userId: String, brandId: String, offerId: String): Single<Int>
        fun getLastUpdated(userId: String, storeId: String, category: Int): Single<OffsetDateTime>
        fun removeOffer(id: String)
        fun trackEvent(
            userId: String, name: String, storeId: String, categoryId: String, id: String,
            properties: Map<String, Any>
        )
        fun trackEvent(name: String, currentScreen: String, properties: Map<String, Any>)
    }

    data class Contents(
        val ads: HeroAdAggregate,
        val statefulOffers: List<StatefulOffer>
    ) {

        /**
         * Keeps this list's order and length: each offer is replaced by the one in offers with the
         * same id, and incoming offers with unknown ids are dropped. For duplicate ids in offers
         * the last one wins, because toMap keeps the last pair. Example: existing [A1, B1] with
         * incoming [B2, C1] gives [A1, B2].
         */
        fun mergeOffers(offers: List<StatefulOffer>): Contents {
            val offerMap = offers.map { it.offer.id to it }.toMap()
            val mergedOfferList = statefulOffers.map { offerMap[it.offer.id] ?: it }
            return copy(
                statefulOffers = mergedOfferList
            )
        }

        companion object {

            fun createEmpty(): Contents {
                return Contents(
                    ads = HeroAdAggregate.create(emptyList()),
                    statefulOffers = emptyList()
                )
            }

        }

    }

    interface OffersView : MergeStrategy<Event>

    /**
     * Every field defaults to no update, so each factory sets only the fields it carries;
     * loadingState defaults to 0.
     */
    data class Event(
        override val loadingState: Int = 0,
        val clearList: Boolean = false,
        val contentsUpdate: Contents? = null,
        val availableTaxonomyNodesUpdate: TaxonomyState? = null,
        val selectedTaxonomyNodeUpdate: TaxonomyNode? = null,
        val offerStateUpdates: ListUpdate<StatefulOffer>? = null,
        val offerIdForShowDetails: String? = null,
        val categoryIdForShowDetails: String? = null,
        val sortDimensionUpdate: String? = null,
        val errorUpdate: Int? = null,
    ) : LoadingState {

        /**
         * Error codes 1, 2 and 3 each have a flag; any other value, including null, sets none of
         * them.
         */
        val isErrorTypeOne: Boolean
            get() = errorUpdate == 1

        val isErrorTypeTwo: Boolean
            get() = errorUpdate == 2

        val isErrorTypeThree: Boolean
            get() = errorUpdate == 3

        val hasOfferDetailsUpdate: Boolean
            get() = offerIdForShowDetails != null

        /**
         * True only for the Empty marker sent by ofTaxonomyNodesClear, not for a list of nodes.
         */
        val hasCategoryUpdate: Boolean
            get() = availableTaxonomyNodesUpdate is Empty

        /**
         * Null when the update is absent or is Empty, so hasTaxonomyNodesAvailable and
         * hasTaxonomyNodesUpdate are false for a clear.
         */
        val availableTaxonomyNodes: AvailableTaxonomyNodes?
            get() = this.availableTaxonomyNodesUpdate as? AvailableTaxonomyNodes

        val hasOfferDetails: Boolean
            get() = contentsUpdate != null

        val hasStatefulOffer: Boolean
            get() = offerStateUpdates != null

        /**
         * Tests the selected taxonomy node field, which ofContents always fills.
         */
        val hasStoreIdUpdate: Boolean
            get() = selectedTaxonomyNodeUpdate != null

        val hasSortByUpdate: Boolean
            get() = sortDimensionUpdate != null

        val hasTaxonomyNodesAvailable: Boolean
            get() = this.availableTaxonomyNodes != null

        // A present hero ad only counts as empty when its identity exists and is empty
        val isEmpty: Boolean
            get() {
                // Without contents the event is not empty. Example: contents with both hero ads
                // null and no offers is empty, but adding one offer makes it non-empty.
                return contentsUpdate?.run {
                    val isEmptyAds =
                        (ads.heroTopAd() == null || ads.heroTopAd()?.identity?.isEmpty() == true) &&
                                (ads.heroBottomAd() == null || ads.heroBottomAd()?.identity?.isEmpty() == true)
                    isEmptyAds && statefulOffers.isEmpty()
                } ?: false
            }

        /**
         * Needs contents that are not empty, so an event without contents reports neither
         * hasContent nor isEmpty.
         */
        val hasContent: Boolean
            get() = contentsUpdate != null && !isEmpty

        val hasTaxonomyNodesUpdate: Boolean
            get() = hasTaxonomyNodesAvailable

        companion object {

            /**
             * Bundles contents with the sort, the error and the selected node into one event;
             * loadingState stays 0.
             */
            fun ofContents(
                contents: Contents,
                sortDimensionUpdate: String?,
                errorUpdate: Int?,
                selectedTaxonomyNode: TaxonomyNode
            ): Event {
                return Event(
                    contentsUpdate = contents,
                    errorUpdate = errorUpdate,
                    sortDimensionUpdate = sortDimensionUpdate,
                    selectedTaxonomyNodeUpdate = selectedTaxonomyNode
                )
            }

            fun ofTaxonomyNodes(loadingState: Int, taxonomyNodes: AvailableTaxonomyNodes): Event {
                return Event(
                    loadingState = loadingState,
                    availableTaxonomyNodesUpdate = taxonomyNodes
                )
            }

            /**
             * Sends Empty so the view can clear its node list, which it reads through
             * hasCategoryUpdate.
             */
            fun ofTaxonomyNodesClear(loadingState: Int): Event {
                return Event(
                    loadingState = loadingState,
                    availableTaxonomyNodesUpdate = Empty
                )
            }

            fun ofStatefulOffer(statefulOffer: StatefulOffer): Event {
                return ofStatefulOffers(statefulOffers = listOf(statefulOffer))
            }

            fun ofStatefulOffers(statefulOffers: List<StatefulOffer>): Event {
                // clearListFirst is always false here, and clearList stays false too.
                return Event(
                    offerStateUpdates = ListUpdate(clearListFirst = false, list = statefulOffers)
                )
            }

            /**
             * Both ids are non-null, so hasOfferDetailsUpdate is true for this event.
             */
            fun ofOfferDetails(offerId: String, categoryId: String): Event {
                return Event(
                    offerIdForShowDetails = offerId,
                    categoryIdForShowDetails = categoryId
                )
            }

            /**
             * An event with only a loading state, so every has-flag and error flag reads false.
             */
            fun ofLoadingState(loadingState: Int): Event {
                return Event(loadingState = loadingState)
            }
        }

    }
}
