/*
 * Defines how the home screen, its presenter and its data layer talk to each other. HomeView holds
 * the actions the screen can trigger and emits Event values through RefreshableSource.
 * HomeInteractor supplies offer, store and wallet data as RxJava Single, Observable and
 * Completable streams. Each Event carries loading state, an offer list update, one ExternalData
 * navigation target, category data, an integer error code and a stale flag, and its query methods
 * read those fields. HomeFactory creates an EventMerger to fold successive Events, and a
 * MerchandizedCategoryPresenter to produce them.
 */
package com.caltano.tsmc.home

import app.core2.ListUpdate
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.core2.UserFocus
import app.data.CachingStrategy
import app.data.SyncEvent
import app.offer.codec.OfferStateUpdate
import app.offer.codec.StatefulOffer
import app.offers4.Offer
import app.offers4.OfferDetails
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime
import taxonomy.TaxonomyNode

interface HomeContract {

    /**
     * Implemented by the presenter that createPresenter returns and by HomeViewDelegate, which
     * forwards each call to that presenter.
     */
    interface HomeView : RefreshableSource<Event> {

        fun loadCategoryAds(
            adsSiteId: String,
            adsNetworkId: String,
            categoryId: String,
            screenName: String,
            allowedToShowHeroAd: Boolean,
            categoryPreviewHeroAdPosition: String
        )

        fun openMenu()

        fun openOfferDetail(offerId: String, categoryId: String, screenName: String)

        fun openStoreSelector()

        fun selectTaxonomyNode(taxonomyNode: TaxonomyNode)

        fun refreshOffers()

        fun refreshStores()

        fun showCategoryAds(
            adsSiteId: String,
            adsNetworkId: String,
            categoryId: String,
            screenName: String,
            allowedToShowHeroAd: Boolean,
            categoryPreviewHeroAdPosition: String
        )

        fun showOfferInfo(offerId: String, offer: Offer?)
    }

    /**
     * The merge strategy for Event; createReducer returns EventMerger as the implementation.
     */
    interface HomeReducer : MergeStrategy<Event>

    /**
     * Handed to the presenter by createPresenter to classify a Throwable as a network error or as
     * retryable.
     */
    interface ErrorResolver {
        fun isNetworkError(t: Throwable) : Boolean
        fun isRetryable(t: Throwable) : Boolean
    }

    /**
     * app.account3's createRetryPolicy, the presenter's ErrorResolver: invoke tells a network error,
     * predicate a rate limit (HTTP 429), which is retried.
     */
    interface RetryPolicy : ErrorResolver {
        fun invoke(t: Throwable): Boolean
        fun predicate(t: Throwable): Boolean
        /**
         * Both ErrorResolver questions map onto invoke and predicate, so an implementer supplies
         * only those two methods.
         */
        override fun isNetworkError(t: Throwable): Boolean = invoke(t)
        override fun isRetryable(t: Throwable): Boolean = predicate(t)
    }

    interface HomeInteractor : SessionInteractor {

        /**
         * poiKey is the only nullable argument; every other identifier must be given as a non-null
         * String.
         */
        fun loadCategoryInfo(
            accountId: String,
            storeId: String,
            offerCategory: String,
            screenName: String,
            heroAdTargetName: String,
            cachingStrategy: CachingStrategy,
            allowedToShowHeroAd: Boolean,
            sortBy: String,
            poiKey: String?,
            taxonomyId: String
        ): Single<OfferDetails>

        fun observeStoreNumber(): Observable<String>

        fun updateFocus(focus: UserFocus): Completable

        /** Starts a wallet sync; its SyncEvent carries [attributes]. */
        fun refreshWallet(userId: String, chainId: String, attributes: Map<String, Any>)

        fun loadStoreName(store: String): Single<String>

        fun trackEvent(eventName: String, eventType: String, extras: Map<String, Any>)

        fun trackEvent(
            eventName: String,
            eventType: String,
            offerType: String,
            offerId: String,
            storeId: String,
            extras: Map<String, Any>
        )

        fun observeWalletState(): Observable<SyncEvent>

        fun fetchOfferClaimState(offerId: String, poiKey: String, sessionId: String): Single<Int>

        override fun startAnonymous(type: Int): Completable

        fun observeEligibility(): Observable<OfferStateUpdate>

        fun saveTaxonomyNode(poiKey: String, sessionId: String, node: TaxonomyNode)

        fun getLastUpdated(poiKey: String, typeId: String, windowTimeframe: Int): Single<OffsetDateTime>

        fun observeOfferDetails(
            offerType: String,
            offerId: String,
            sessionId: String,
            poiKey: String,
            offerDetail: CachingStrategy
        ): Observable<Offer>
    }

    /**
     * All fields default to empty values, so each factory method sets only the field it concerns.
     * EventMerger then carries the other fields over from the previous event.
     */
    data class Event(
        override val loadingState: Int = 0,
        val offerStateUpdates: ListUpdate<StatefulOffer>? = null,
        val showExternalData: ExternalData? = null,
        val categoryDataUpdate: CategoryData? = null,
        val errorType: Int? = null,
        val dataStale: Boolean = false
    ) : LoadingState {

        fun shouldShowOfferDetails(): Boolean = offerDetailsId() != null

        fun shouldShowObroTor(): Boolean = showExternalData is ShowObroTor

        fun shouldShowOffersCategoryDetails(): Boolean = showExternalData is ShowOffersCategoryDetails

        /**
         * Returns false for every event, whatever fields it holds.
         */
        fun shouldShowPlaceholder(): Boolean = false

        fun shouldShowOffersTaxonomyMenu(): Boolean = showExternalData is ShowOffersTaxonomyMenu

        fun shouldShowProductMenu(): Boolean = showExternalData is ShowProductMenu

        /**
         * The errorType codes are 1 for network, 2 for retryable and 3 for fatal. The matching
         * EventFactory methods set these codes and also set loadingState to -1.
         */
        fun isNetworkError(): Boolean = errorType == 1

        fun shouldShowSetYourStore(): Boolean = showExternalData is ShowSetYourStore

        /** Set by dismissed(), the header's Start Shopping: the home screen opens the shop's page. */
        val isDismissed: Boolean get() = showExternalData is Dismissed

        fun hasCategoryData(): Boolean = categoryDataUpdate != null

        /**
         * This is false when offerStateUpdates is null as well as when its list is empty.
         */
        fun hasOffers(): Boolean = !offerList().isEmpty()

        /**
         * An event with no offer update yields an empty list, never null.
         */
        fun offerList(): List<StatefulOffer> = offerStateUpdates?.list ?: emptyList()

        fun isFatalError(): Boolean = errorType == 3

        /**
         * Returns null unless showExternalData is a ShowOfferDetails, so shouldShowOfferDetails is
         * true only when such a target is held.
         */
        fun offerDetailsId(): String? = (showExternalData as? ShowOfferDetails)?.id

        fun isRetryableError(): Boolean = errorType == 2

        /**
         * Merging networkError() onto withOffer(o) gives errorType 1. In that result, loadingState
         * comes from mergeInt(0, -1) and the offer update comes from mergeListUpdates(o's update,
         * null, true).
         */
        companion object EventFactory {
            fun retryableError(): Event = Event(loadingState = -1, errorType = 2)
            fun showOfferDetails(offerId: String): Event = Event(showExternalData = ShowOfferDetails(offerId))
            fun showObroTor(): Event = Event(showExternalData = ShowObroTor)
            fun showOffersTaxonomyMenu(): Event = Event(showExternalData = ShowOffersTaxonomyMenu)
            fun showProductMenu(): Event = Event(showExternalData = ShowProductMenu)
            fun networkError(): Event = Event(loadingState = -1, errorType = 1)
            fun fatalError(): Event = Event(loadingState = -1, errorType = 3)
            /**
             * Wraps the single offer in a one-element ListUpdate whose Boolean flag is false.
             */
            fun withOffer(statefulOffer: StatefulOffer): Event =
                Event(offerStateUpdates = ListUpdate(false, listOf(statefulOffer)))
            fun withLoadingState(state: Int): Event = Event(loadingState = state)
            fun stale(): Event = Event(dataStale = true)
            fun showOffersCategoryDetails(): Event = Event(showExternalData = ShowOffersCategoryDetails)
            fun showSetYourStore(): Event = Event(showExternalData = ShowSetYourStore)
            fun dismissed(): Event = Event(showExternalData = Dismissed)
            fun withCategoryInfo(categoryData: CategoryData): Event = Event(categoryDataUpdate = categoryData)
        }
    }

    /**
     * The possible navigation targets held in Event.showExternalData. Only ShowOfferDetails
     * carries data, the offer id; the others are singletons, so an is-check identifies them.
     */
    sealed class ExternalData

    object ShowObroTor : ExternalData()

    object ShowProductMenu : ExternalData()

    object ShowOffersCategoryDetails : ExternalData()

    object ShowSetYourStore : ExternalData()

    object ShowOffersTaxonomyMenu : ExternalData()

    object Dismissed : ExternalData()

    data class ShowOfferDetails(val id: String) : ExternalData()

    companion object HomeFactory {

        /**
         * An Int taken from the hashCode of the class reference, not a name string.
         */
        val TAG = HomeContract::class.hashCode()

        fun createReducer(): HomeReducer = EventMerger()

        /** The focus an anonymous session switches to. */
        fun anonymousFocus(): UserFocus = UserFocus.empty

        /**
         * The return type matches the presenter parameter of HomeViewDelegate.
         */
        fun createPresenter(
            interactor: HomeInteractor,
            errorResolver: ErrorResolver
        ): HomeView {
            return MerchandizedCategoryPresenter(interactor, errorResolver)
        }
    }

    /**
     * The payload of withCategoryInfo. hasCategoryData turns true once a payload is present, and
     * merge keeps the latest non-null payload.
     */
    data class CategoryData(
        val merchandizedOfferCategoryInfo: OfferDetails,
        val statefulOffersMap: Map<String, StatefulOffer>,
        val selectedStoreNumber: String?
    )
}
