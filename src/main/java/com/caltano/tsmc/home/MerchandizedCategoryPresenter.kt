/*
 * Loads a merchandized category screen: the category's offers with their claim states, the
 * category info and the store name, with results and loading, staleness and error signals all sent
 * as events through one subject that callers read from observe(). Every subscription goes into one
 * CompositeDisposable, so clear() ends all listeners and pending loads together. loadCategoryAds
 * first sets up standing listeners for eligibility, store number and wallet sync events, then
 * starts a load through refreshData. refreshData either fetches the category directly or first
 * starts a wallet refresh; the sync event from that refresh comes back through the wallet listener
 * and leads to a second refreshData that fetches without syncing. Loading state events come before
 * and after each load.
 */
package com.caltano.tsmc.home

import app.data.CachingStrategy
import app.data.SessionInfo
import app.data.SyncEvent
import app.data.isAnonymous
import app.data.screenNameKey
import app.focus.mergeLabel
import app.offer.codec.StatefulOffer
import app.offer.codec.claimedOrdinal
import app.offer.codec.getCouponClipAttemptEvent
import app.offer.codec.getCouponClipFailureEvent
import app.offer.codec.getCouponIdAttribute
import app.offer.codec.unclaimedOrdinal
import app.offers4.OfferDetails
import app.offers4.Offer
import app.offers4.OfferListProvider
import app.offers4.TYPE_OFFER
import app.offers4.sortNameFor
import app.rx.enrichWithSource
import app.rx.filterByChainId
import app.rx.filterByUserId
import app.rx.filterFinishedPairs
import app.rx.filterSuccessfulPairs
import app.rx.filterSyncTypes
import app.session5.mapWithSession
import app.taxonomy.getCategoryIdAttribute
import app.telemetry.AnalyticsClient
import app.telemetry.logWarning
import app.uri.getAttributeOr
import app.util2.ValueOrError
import app.util2.logException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject
import java.time.OffsetDateTime
import rx.addTo
import rx.toValueOrError
import taxonomy.TaxonomyNode

class MerchandizedCategoryPresenter(
        internal val interactor: HomeContract.HomeInteractor,
        private val errorResolver: HomeContract.ErrorResolver) : HomeContract.HomeView {

    /**
     * CompositeDisposable.clear() disposes every subscription added here and leaves the container
     * usable for later subscriptions.
     */
    private val disposables:CompositeDisposable = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so a subscriber to observe() gets only events emitted
     * after it subscribed.
     */
    private val events:PublishSubject<HomeContract.Event> = PublishSubject.create()

    /**
     * Subscribes at once. Anonymous sessions only update focus. Signed-in sessions look up the
     * offer's claim state and may track an event.
     */
    override fun openOfferDetail(offerId: String, categoryId:String, screenName:String) {
        interactor.getCurrentSession()
                .flatMapCompletable { session ->

                    if (session.isAnonymous()) {
                        interactor.updateFocus(HomeContract.anonymousFocus())
                    } else {
                        // A failed claim-state lookup is treated as unclaimed, so the event is
                        // still tracked instead of the chain ending in an error.
                        interactor.fetchOfferClaimState(session.userId, session.chainId, offerId)
                                .onErrorReturnItem(Offer.unclaimedOrdinal)
                                .doOnSuccess {

                                    // Only these two ordinals lead to tracking. Any other claim
                                    // state ends quietly, because ignoreElement completes either
                                    // way.
                                    if (it == Offer.claimedOrdinal || it == Offer.unclaimedOrdinal) {

                                        // The attributes tie the attempt and failure analytics
                                        // events to this screen, category and offer.
                                        val eventBuilder = SyncEvent.build(
                                                userId = session.userId,
                                                chainId = session.chainId,
                                                attemptAnalyticEventName = AnalyticsClient.getCouponClipAttemptEvent(),
                                                failureAnalyticEventName = AnalyticsClient.getCouponClipFailureEvent(),
                                                analyticAttrs = mapOf(
                                                        AnalyticsClient.screenNameKey() to screenName,
                                                        AnalyticsClient.getCategoryIdAttribute() to categoryId,
                                                        AnalyticsClient.getCouponIdAttribute() to offerId
                                                )
                                        )

                                        interactor.trackEvent(session.userId, session.chainId, offerId,
                                                screenName, categoryId, eventBuilder)

                                    }
                                }
                                .ignoreElement()
                    }
                }
                .subscribe()
                .addTo(disposables)
    }

    override fun selectTaxonomyNode(taxonomyNode: TaxonomyNode) {

        // Only offer-type nodes are acted on. Every other type is logged as a warning and has no
        // other effect.
        when (taxonomyNode.type) {
            TaxonomyNode.TYPE_OFFER -> {
                interactor.getCurrentSession()
                        .doOnSuccess { session ->
                            interactor.saveTaxonomyNode(session.userId, session.chainId, taxonomyNode)
                        }
                        .ignoreElement()
                        .subscribe {
                            // The category details are shown only after the node was saved.
                            emit(HomeContract.Event.showOffersCategoryDetails())
                        }
                        .addTo(disposables)
            }

            else -> logWarning("unhandled taxonomy node type", attributes = mapOf(
                    "node type" to taxonomyNode.type
            ))
        }

    }
    /**
     * Hands out the subject itself, so all observers share the same stream of events.
     */
    override fun observe(): Observable<HomeContract.Event> {
        return events
    }

    override fun showOfferInfo(offerId: String, offer: Offer?) {
        emit(HomeContract.Event.showOfferDetails(offerId))
    }

    /**
     * The listeners added here stay active until clear(), and each further call adds another full
     * set of them.
     */
    override fun loadCategoryAds(adsSiteId: String, adsNetworkId: String, categoryId: String, screenName: String, heroAdsEnabled: Boolean, categoryPreviewHeroAdPosition: String) {

        // Updates for a different user or chain are dropped. Both userId and chainId must match
        // the current session.
        interactor.observeEligibility()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, update) -> session.userId == update.userId && session.chainId == update.chainId }
            .subscribe { (_, update) ->
                emit(HomeContract.Event.withOffer(update.statefulOffer))
            }.addTo(disposables)

        // Any store number emission marks the shown data as stale; the emitted value itself is not
        // used.
        interactor.observeStoreNumber()
                .doOnNext { emit(HomeContract.Event.stale()) }
                .subscribe().addTo(disposables)

        // sync types: 89246 is the wallet refresh, 89244 the offer claim states
        interactor.observeWalletState()
            .filterSyncTypes(89246, 89244)
            .enrichWithSource(interactor.getCurrentSession())
            .filterByUserId()
            .filterByChainId()
            .doOnNext{ (_, syncEvent) ->
                if(syncEvent.syncType == 89244 && syncEvent.isUnfinished) {
                    // While a claim-state sync is still running, the screen shows loading state 2.
                    emit(HomeContract.Event.withLoadingState(2))
                }
            }
            .filterFinishedPairs()
            .doOnNext{ (_, syncEvent) ->
                if(syncEvent.syncType == 89244) {
                    // A finished claim-state sync resets the loading state to -1. The next filter
                    // then drops claim-state events, so only wallet refreshes go on.
                    emit(HomeContract.Event.withLoadingState(-1))
                }
            }
            .filter { (_, syncEvent) -> syncEvent.syncType == 89246 }
            .doOnNext{ (sessionInfo, syncEvent) ->
                if(syncEvent.isError) {
                    // A failed wallet refresh is logged but still reloads the data.
                    // shouldSyncClaimed is false here, so refreshData fetches directly and does
                    // not start another wallet refresh.
                    logWarning("wallet refresh failed", attributes = mapOf(
                            "context" to "syncing offer states",
                            "ScreenName" to screenName))
                    // The strategy is read from the key that syncClaimedOffers passes to
                    // refreshWallet, so the reload uses the strategy of the request that started
                    // the refresh.
                    refreshData(sessionInfo, adsSiteId, adsNetworkId, categoryId,
                            getCachingStrategy(syncEvent), false, false, screenName, heroAdsEnabled, categoryPreviewHeroAdPosition)
                }
            }
            .filterSuccessfulPairs()
            .doOnNext { (sessionInfo, syncEvent) ->

                refreshData(sessionInfo, adsSiteId, adsNetworkId, categoryId,
                        getCachingStrategy(syncEvent), false, false, screenName, heroAdsEnabled, categoryPreviewHeroAdPosition)

            }
            .subscribe()
            .addTo(disposables)

        // First load: refreshData looks up the session itself, uses the memory cache and shows
        // loading state 2. With shouldSyncClaimed true, a signed-in user may get a wallet refresh
        // before any fetch.
        refreshData(null, adsSiteId, adsNetworkId, categoryId,
                CachingStrategy.memoryCache(), false, true, screenName, heroAdsEnabled, categoryPreviewHeroAdPosition)

    }

    /**
     * Forced reload with the disk cache and loading state 1. If diskCache() matches neither of the
     * first two branches in syncClaimedOffers, a signed-in user always gets a wallet refresh
     * first.
     */
    override fun showCategoryAds(adsSiteId: String, adsNetworkId: String, categoryId: String, screenName: String, heroAdsEnabled: Boolean, categoryPreviewHeroAdPosition: String) {

        refreshData(sessionInfo = null, shouldSyncClaimed = true, adsSiteId = adsSiteId, adsNetworkId = adsNetworkId, categoryId = categoryId,
                cachingStrategy = CachingStrategy.diskCache(), forceRefresh = true, screenName = screenName, isHeroAdEnabled = heroAdsEnabled,
            categoryPreviewHeroAdPosition = categoryPreviewHeroAdPosition)

    }

    internal fun getCachingStrategy(syncEvent: SyncEvent):CachingStrategy {
        val defaultCachingStrategy = CachingStrategy.memoryCache()
        // Falls back to memoryCache() when the sync event carries no strategy under this key.
        val strategy = syncEvent.getAttributeOr("__merchandized_category_caching_strategy", defaultCachingStrategy)
        return strategy
    }

    internal fun refreshData(sessionInfo: SessionInfo?, adsSiteId: String, adsNetworkId: String, categoryId: String,
                            cachingStrategy: CachingStrategy, forceRefresh:Boolean, shouldSyncClaimed:Boolean, screenName: String, isHeroAdEnabled: Boolean, categoryPreviewHeroAdPosition: String) {

        // Both branches yield a Single of the session paired with the store name wrapped in
        // ValueOrError. Without a given session, the current one is looked up.
        val storeValues = when {
            sessionInfo == null -> interactor.mapWithSession { session ->
                interactor.loadStoreName(session.userId).toValueOrError()
            }
            else -> interactor.loadStoreName(sessionInfo.userId).toValueOrError().map { Pair(sessionInfo, it) }
        }

        // Yields true only when a wallet refresh was started instead of a fetch. It yields false
        // after fetchCategory has emitted the category data.
        val refreshedOfferData = { (session, storeName): Pair<SessionInfo, ValueOrError<String>> ->

            val shouldSync = !session.isAnonymous() && shouldSyncClaimed

            if (!shouldSync) {
                fetchCategory(session.userId, session.chainId, adsSiteId, adsNetworkId, categoryId, cachingStrategy, screenName, isHeroAdEnabled, storeName?.value, categoryPreviewHeroAdPosition)
                    .map { false }
            } else {
                // On true, the fetch is left to the wallet sync listener set up in
                // loadCategoryAds, which calls refreshData again without syncing.
                syncClaimedOffers(session.userId, session.chainId, cachingStrategy).flatMap {
                    if (it) Single.just(it)
                    else {
                        fetchCategory(session.userId, session.chainId, adsSiteId, adsNetworkId, categoryId, cachingStrategy, screenName, isHeroAdEnabled, storeName?.value, categoryPreviewHeroAdPosition)
                            .map { false }
                    }
                }
            }
        }

        // loading states: 1 refreshing, 2 loading, -1 normal
        val initialLoadingState = if (forceRefresh) {
            1
        } else {
            2
        }

        // The loading state is emitted on subscribe, before the session or store name has
        // resolved.
        storeValues.flatMap(refreshedOfferData)
                .doOnSubscribe { emit(HomeContract.Event.withLoadingState(initialLoadingState)) }
                .subscribeWith(object : DisposableSingleObserver<Boolean>() {

                            override fun onSuccess(offerListHasBeenRefreshed: Boolean) {
                                // On true the loading indicator stays on. The later refreshData,
                                // run after the wallet sync event, emits -1 when it finishes.
                                if (!offerListHasBeenRefreshed) {
                                    emit(HomeContract.Event.withLoadingState(-1))
                                }
                            }

                            // Any failure in the session, store name, sync or fetch steps arrives
                            // here. No -1 loading state is emitted on this path.
                            override fun onError(t: Throwable) {
                                handleError(t)
                            }
                        }).addTo(disposables)
    }

    internal fun handleError(t: Throwable) {
        // Order matters: an error that is both a network error and retryable yields networkError.
        // Only errors matching neither check are logged.
        when {
            errorResolver.isNetworkError(t) -> emit(HomeContract.Event.networkError())
            errorResolver.isRetryable(t) -> emit(HomeContract.Event.retryableError())
            else -> {
                logException(t, "Non-network error when fetching merchandized category")
                emit(HomeContract.Event.fatalError())
            }

        }
    }

    /**
     * The throw for noCache happens while the function runs, not inside the returned Single.
     * Called from the flatMap in refreshData, it still arrives as an error in onError.
     */
    internal fun syncClaimedOffers(userId: String, chainId: String, cachingStrategy: CachingStrategy) : Single<Boolean>
            = when(cachingStrategy) {
        CachingStrategy.noCache() -> throw IllegalArgumentException("Don't use CACHE_ONLY")
        // The memory cache refreshes only when the data is stale. A failed staleness check counts
        // as stale, so the wallet refresh still starts.
        CachingStrategy.memoryCache() -> fetchClaimedStale(userId, chainId)
                .onErrorReturnItem(true)
                .doOnSuccess {
                    if(it) {
                        interactor.refreshWallet(userId, chainId,
                                mapOf("__merchandized_category_caching_strategy" to cachingStrategy))
                    }
                }
        else -> Single.fromCallable {
            // fromCallable runs the refresh on subscription, not when this function is called, and
            // always reports true.
            interactor.refreshWallet(userId, chainId,
                    mapOf("__merchandized_category_caching_strategy" to cachingStrategy))
            true
        }
    }

    internal fun fetchCategory(userId: String, chainId: String, adsSiteId: String, adsNetworkId: String,
                              categoryId: String, cachingStrategy: CachingStrategy, screenName: String, heroAdsEnabled: Boolean,
                              storeName: String?,
                              categoryPreviewHeroAdPosition: String)
            : Single<HomeContract.CategoryData> {


        // The offers and the category info are combined by zip below, so the category data is
        // emitted only when both have loaded.
        val offersSingle = fetchStatefulOffers(userId, chainId, cachingStrategy)

        // As a side effect, a successful category load merges its display name into the user's
        // focus label.
        val categorySingle = interactor.loadCategoryInfo(categoryId,
                adsSiteId, adsNetworkId, userId, chainId, cachingStrategy, heroAdsEnabled, screenName, storeName, categoryPreviewHeroAdPosition)
                .doOnSuccess { category ->
                    interactor.updateUser(userId) { focus ->
                        focus.mergeLabel(category.displayName)
                    }
                }

        // If either source fails, the zipped Single fails and no category info event is emitted.
        val dataSingle = Single.zip(offersSingle, categorySingle,
                BiFunction<Map<String, StatefulOffer>, OfferDetails, HomeContract.CategoryData> { offers, merchandizedCategory ->
                    HomeContract.CategoryData(merchandizedCategory, offers, storeName)
                })

        return dataSingle.doOnSuccess { data ->
            emit(HomeContract.Event.withCategoryInfo(data))
        }
    }

    /**
     * Anonymous users skip claim lookups, so all their offers count as unclaimed. For other users,
     * a failed lookup of one offer marks only that offer unclaimed.
     */
    internal fun fetchStatefulOffers(userId: String, chainId: String, cachingStrategy: CachingStrategy) : Single<Map<String, StatefulOffer>> {

        val offersObservable = interactor.observeOfferDetails(userId, chainId, "*",
                OfferListProvider.Holder.sortNameFor(userId == "anonymous"), cachingStrategy)

        // flatMapSingle can finish lookups out of order. The map is keyed by offer id, so order
        // does not matter, and for a repeated id the lookup that finishes last wins.
        val statefulOffersObservable = offersObservable.flatMapSingle { offer ->
            if(userId == "anonymous") {
                Single.just(StatefulOffer(offer = offer, stateId = Offer.unclaimedOrdinal))
            } else {
                interactor.fetchOfferClaimState(userId, chainId, offer.id)
                        .onErrorReturnItem(Offer.unclaimedOrdinal)
                        .map { claimStateOrdinal ->
                            StatefulOffer(offer = offer, stateId = claimStateOrdinal)
                        }
            }
        }

        val offers = mutableMapOf<String, StatefulOffer>()
        // toMap() copies the reduced map into a read-only map before it is emitted.
        return statefulOffersObservable
                .reduce(offers,
                        { statefulOffersMap, statefulOffer ->
                            statefulOffersMap[statefulOffer.offer.id] = statefulOffer
                            statefulOffersMap
                        }).map { it.toMap() }
    }

    override fun clear() {
        // Stops all listeners and pending loads. The events subject is not completed, so observers
        // stay subscribed.
        disposables.clear()
    }

    override fun openMenu() = emit(HomeContract.Event.dismissed())

    override fun openStoreSelector() = emit(HomeContract.Event.showObroTor())

    override fun refreshOffers() = emit(HomeContract.Event.showProductMenu())

    override fun refreshStores() = emit(HomeContract.Event.showOffersTaxonomyMenu())

    internal fun emit(event: HomeContract.Event) = events.onNext(event)

    /**
     * True when either timestamp is more than 15 minutes old. Example: claimed refreshed at 10:00,
     * now 10:20, so 10:15 is before 10:20 and the result is true. At exactly 10:15, isBefore is
     * false, so a redeemed date just as fresh would give false.
     */
    public fun fetchClaimedStale(userId:String, chainId:String) :
            Single<Boolean> {
        // 0: claimed offers, 1: redeemed offers
        val claimedAsOfTimestamp = interactor.getLastUpdated(userId, chainId, 0)
        val redeemedAsOfTimestamp = interactor.getLastUpdated(userId, chainId, 1)

        return Single.zip(claimedAsOfTimestamp, redeemedAsOfTimestamp,
                BiFunction<OffsetDateTime, OffsetDateTime, Boolean> { claimedRefreshDate, redeemedRefreshDate ->

                    val now = OffsetDateTime.now()

                    val masterTimeToSyncDeltaLimitInMinutes = 15
                    val shouldPerformSyncForClaimed = claimedRefreshDate.plusMinutes(masterTimeToSyncDeltaLimitInMinutes.toLong()).isBefore(now)
                    val shouldPerformSyncForRedeemed = redeemedRefreshDate.plusMinutes(masterTimeToSyncDeltaLimitInMinutes.toLong()).isBefore(now)

                    // Either list being stale is enough to trigger a wallet refresh for both.
                    shouldPerformSyncForRedeemed || shouldPerformSyncForClaimed

                })
    }
}
