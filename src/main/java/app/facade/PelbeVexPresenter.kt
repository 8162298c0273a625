/*
 * Turns view callbacks into Event values pushed through one PublishSubject, which observe()
 * exposes, and sends an analytics call with most of them. showOfferStateChange starts the
 * long-lived subscriptions (sessions, changes, eligibility, product sync, account) and a first
 * refresh. Every subscription is added to one CompositeDisposable that clear() disposes. Local
 * data flows through fetchLocalData2, then getSessionInfo, then buildLocalDataSource, which zips
 * the PelbeVex with a store count and attaches a claim state to each offer. refreshData either
 * emits that cached result or calls loadPelbeVex with a "sponsored-landing-user-initiated" flag,
 * the same key observeProductOffers reads from sync statuses.
 */
package app.facade

import app.analytics.AnalyticsClient
import app.data.SessionInfo
import app.data.SyncEvent
import app.data.isAnonymous
import app.data.isUuid
import app.facade.OffersContract.Event
import app.offer.codec.OfferStateUpdate
import app.offer.codec.StatefulOffer
import app.offer.codec.getClaimFailedOrdinal
import app.offer.codec.getUnclaimedOrdinal
import app.offers4.Offer
import app.product2.ChangeRepository
import app.rx.enrichWithSource
import app.rx.filterByChainId
import app.rx.filterByUserId
import app.rx.filterFinishedPairs
import app.rx.filterSuccessfulPairs
import app.rx.filterSyncTypes
import app.sponsored.PelbeVex
import app.sponsored.SYNC_TYPE_SPONSORED_LANDING as syncTypePelbeVex
import app.uri.getAttributeOr
import app.core2.copy
import app.logging.Logger
import app.util2.ValueOrError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import model2.PreviewProduct
import rx.addTo
import rx.pairCombiner
import rx.toObservable
import rx.toValueOrError
import norretor.trackBack
import norretor.trackOfferListTitleClick
import norretor.trackOfferGroupingBack
import norretor.trackCouponClick
import norretor.trackProductClick
import norretor.trackProductListTitleClick
import norretor.trackProductGroupingBack

/**
 * The two predicates classify failures in handleError and are checked in that order, so an error
 * matching both is reported as a network error.
 */
class PelbeVexPresenter(
    private val interactor: OffersContract.Interactor,
    private val isNetworkError: (Throwable) -> Boolean,
    private val isTooManyRequestError: (Throwable) -> Boolean
) : OffersContract.View {

    /**
     * Holds every subscription this presenter starts; once clear() has disposed it, RxJava
     * disposes any later additions immediately.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject keeps no replay, so an observer only sees events emitted after it
     * subscribes through observe(); emitState is the only place that pushes into it.
     */
    private val states = PublishSubject.create<Event>()

    override fun showSlpOffers(
        slpId: String, screenName: String,
        offers: List<Offer>,
        displayName: String
    ) {
        // An empty or single-item list emits nothing, renames nothing and tracks nothing; two
        // offers or more are needed.
        if (offers.size < 2) {
            return
        }
        emitState(Event.offersUpdate(offers, displayName))
        // A null session makes getSessionInfo resolve the current session before the user label is
        // updated.
        setSlpDisplayName(null, displayName)
        AnalyticsClient.trackOfferListTitleClick(screenName, displayName, slpId)
    }

    override fun showProducts(
        slpId: String, screenName: String,
        products: List<PreviewProduct>,
        displayName: String
    ) {
        // Same rule as for offers: fewer than two products leaves the screen and analytics
        // untouched.
        if (products.size < 2) {
            return
        }
        emitState(Event.productsUpdate(products, displayName))
        setSlpDisplayName(null, displayName)
        AnalyticsClient.trackProductListTitleClick(screenName, displayName, slpId)
    }

    override fun openOffer(slpId: String, screenName: String, offerId: String, offer: Offer?) {
        emitState(Event.showOfferDetails(offerId))
        AnalyticsClient.trackCouponClick(screenName, offerId, slpId)
    }

    override fun showOffer(
        offerId: String,
        storeId: Int,
        slpId: String,
        screenName: String
    ) {
        // The session is resolved when this is called, and the claim flow runs against it.
        interactor.getCurrentSession()
            .flatMapCompletable { addOfferForSession(offerId, screenName, it) }
            .subscribe()
            .addTo(disposables)

    }

    /**
     * Each call subscribes all five observers again and adds them to disposables.
     */
    override fun showOfferStateChange(adsSiteId: String, adsNetworkId: String, slpId: String) {
        observeSessionChanges()
        observeSessionOffers()
        observeOfferStateUpdates()
        observeProductOffers()
        observePelbeVex(slpId)
        // A true cache flag emits a locally found PelbeVex directly, and only calls loadPelbeVex
        // when nothing is found.
        refreshData(null, adsSiteId, adsNetworkId, slpId, true)
            .subscribe()
            .addTo(disposables)
    }

    override fun showProductAdded(slpId: String, screenName: String, product: PreviewProduct) {
        emitState(Event.showProductDetails(product))
        AnalyticsClient.trackProductClick(screenName, product.id.orEmpty(), slpId)
    }

    override fun shouldReloadData(
        slpId: String,
        screenName: String,
        isShowingNarrowedOffers: Boolean,
        isShowingNarrowedProducts: Boolean,
        currentSLPData: OffersContract.PelbeVexData?
    ): Boolean {
        // Example: narrowed products shown, offers not, data present: the label is restored, an
        // empty event clears the list, product grouping back is tracked and true is returned.
        // Without data, only trackBack runs.
        val reloadData =
            (isShowingNarrowedProducts || isShowingNarrowedOffers) && currentSLPData != null
        if (reloadData) {
            // The non-null check in reloadData lets currentSLPData be used here without a null
            // check.
            setSlpDisplayName(null, currentSLPData.pelbeVex.displayName)
            emitState(Event.empty())
            if (isShowingNarrowedProducts)
                AnalyticsClient.trackProductGroupingBack(screenName, slpId)
            if (isShowingNarrowedOffers)
                AnalyticsClient.trackOfferGroupingBack(screenName, slpId)
        } else {
            AnalyticsClient.trackBack(screenName, slpId)
        }
        return reloadData
    }

    override fun showOfferStatus(
        adsSiteId: String, adsNetworkId: String,
        slpId: String,
        silentUpdate: Boolean
    ) {
        // silentUpdate doubles as the cache flag: false forces loadPelbeVex and marks the load as
        // user-initiated.
        refreshData(null, adsSiteId, adsNetworkId, slpId, silentUpdate).subscribe().addTo(disposables)
    }

    override fun showErrorMessage(displayName: String?) {
        // A null name is written as a null label.
        setSlpDisplayName(null, displayName)
    }

    override fun hideSlpLoading() {
    }

    /**
     * Each account emission is paired with the current session and kept only for this slpId and
     * user. The label is then renamed, and local data is rebuilt with slp.info as initialSLP, so
     * fetchPelbeVex is skipped and only countOffers runs.
     */
    private fun observePelbeVex(slpId: String) {
        interactor.observeAccount()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, slp) ->
                slpId == slp.slpId && session.userId == slp.userId
            }
            .doOnNext { (session, slp) ->
                interactor.updateUser(session.userId) {
                    it.copy(label = slp.displayName)
                }
            }
            .flatMapSingle { (session, slp) ->
                fetchLocalData2(session, slpId, null, slp.info)
            }
            .doOnNext { t ->
                t.localSLPInfo?.let { (slp, offers) ->
                    emitState(
                        Event.pelbeVex(
                            pelbeVex = slp,
                            storeNumber = t.storeNumber,
                            statefulOffersMap = offers
                        )
                    )
                }
            }
            .subscribe()
            .addTo(disposables)
    }

    private fun observeProductOffers() {
        // Only sponsored sync events for the current user and chain reach the loading and finish
        // steps.
        val sharedProductStream = interactor.observeProducts()
            .filterSyncTypes(SyncEvent.syncTypePelbeVex)
            .enrichWithSource(interactor.getCurrentSession())
            .filterByUserId()
            .filterByChainId()
            .doOnNext { (_, status) ->
                if (!status.isUnfinished) return@doOnNext
                // An absent attribute reads as false, so the indicator type falls back to 2.
                val isUserInitiated = status.getAttributeOr("sponsored-landing-user-initiated", false)
                // Loading indicator type: 1 for user-initiated loads, 2 otherwise
                val showProgress = when (isUserInitiated) {
                    true -> 1
                    false -> 2
                }
                emitState(Event.loading(showProgress))
            }
        // A failure is routed to handleError; only successful finishes reach the -1 event, which
        // differs from the 1 and 2 used while loading.
        sharedProductStream.filterFinishedPairs()
            .doOnNext { (_, event) -> event.throwable?.let { handleError(it) } }
            .filterSuccessfulPairs()
            .doOnNext {
                emitState(Event.loading(-1))
            }
            .subscribe()
            .addTo(disposables)
    }

    private fun observeSessionChanges() {
        // distinctUntilChanged always passes the first session. Example: (u1,c1), (u1,c1), (u1,c2)
        // emits dataStale twice.
        interactor.observeSession()
            .distinctUntilChanged { t1, t2 -> isSameSession(t1, t2) }
            .doOnNext {
                onSessionChanged(it)
            }
            .subscribe()
            .addTo(disposables)
    }

    private fun isSameSession(s1: SessionInfo, s2: SessionInfo) =
        s1.userId == s2.userId &&
                s1.chainId == s2.chainId

    private fun onSessionChanged(session: SessionInfo) {
        emitState(Event.dataStale())
    }

    private fun observeSessionOffers() {
        // Any repository change for the current user and chain marks the displayed data stale.
        interactor.observeChanges()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, change) ->
                session.userId == change.userId
                        && session.chainId == change.chainId
            }
            .doOnNext { onUserSessionChanged(it) }
            .subscribe()
            .addTo(disposables)
    }

    private fun onUserSessionChanged(pair: Pair<SessionInfo, ChangeRepository.Change>) {
        emitState(Event.dataStale())
    }

    private fun observeOfferStateUpdates() {
        // Eligibility updates for the current user and chain become walletStateUpdate events
        // carrying the offer id and its new state id.
        interactor.observeEligibility()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, change) ->
                session.userId == change.userId &&
                        session.chainId == change.chainId
            }
            .subscribe { onOfferStateUpdate(it) }
            .addTo(disposables)
    }

    private fun onOfferStateUpdate(pair: Pair<SessionInfo, OfferStateUpdate>) {
        val (_, offerStateUpdate) = pair
        emitState(
            Event.walletStateUpdate(
                offerStateUpdate.statefulOffer.offer.id,
                offerStateUpdate.statefulOffer.stateId
            )
        )
    }

    fun emitState(event: Event) {
        states.onNext(event)
    }

    override fun observe(): Observable<Event> = states
    /**
     * A null sessionInfo resolves the current session, and the null storeNumber makes
     * buildLocalDataSource query countOffers. The first step decides between emitting the cache
     * and requesting a load. The filter then lets only a found local copy set the label and be
     * emitted, so with the cache disabled a local copy is still shown while the load runs.
     * ignoreElement completes empty when nothing was found.
     */
    private fun refreshData(
        sessionInfo: SessionInfo?,
        adsSiteId: String,
        adsNetworkId: String,
        slpId: String,
        enableProductsAndOffersCache: Boolean
    ): Completable {
        return fetchLocalData2(sessionInfo, slpId, null, null)
            .doOnSuccess { (sl, storeNumber, session) ->
                if (enableProductsAndOffersCache && sl != null) {
                    emitState(
                        Event.pelbeVex(sl.first, storeNumber, sl.second)
                    )
                } else {
                    interactor.loadPelbeVex(
                        userId = session.userId,
                        chainId = session.chainId,
                        slpId = slpId,
                        storeNumber = storeNumber,
                        adsSiteId = adsSiteId,
                        adsNetworkId = adsNetworkId,
                        enableOffersAndProductsCache = enableProductsAndOffersCache,
                        contextualData = mapOf(
                            "sponsored-landing-user-initiated" to !enableProductsAndOffersCache
                        )
                    )
                }
            }
            .filter { hasCachedResult(it) }
            .doOnSuccess { (sl, storeNumber) ->
                val (slpInfo, cachedOffers) = checkNotNull(sl)
                setSlpDisplayName(sessionInfo, slpInfo.displayName)
                emitState(Event.pelbeVex(slpInfo, storeNumber, cachedOffers))
            }
            .ignoreElement()
    }

    private fun hasCachedResult(cacheLookupResult: CacheLookupResult) = cacheLookupResult.localSLPInfo != null

    private fun addOfferForSession(
        offerId: String,
        screenName: String,
        session: SessionInfo
    ): Completable {
        // Anonymous sessions start the anonymous flow, and no claim state is read for them.
        return if (session.isAnonymous()) {
            interactor.startAnonymous(OffersContract.Constants.anonymousStartType())
        } else {
            fetchOfferClaimState(offerId, session)
                .doOnSuccess {
                    // Claim failed or unclaimed triggers trackEvent. A failed state lookup falls
                    // back to unclaimed, so it is tracked too.
                    if (it == Offer.getClaimFailedOrdinal() || it == Offer.getUnclaimedOrdinal()) {
                        interactor.trackEvent(
                            userId = session.userId,
                            chainId = session.chainId,
                            label = offerId,
                            screen = screenName,
                            action = "",
                            properties = SyncEvent.build(
                                userId = session.userId,
                                chainId = session.chainId
                            )
                        )
                    }
                }
                .ignoreElement()
        }
    }

    private fun fetchOfferClaimState(
        offerId: String,
        session: SessionInfo
    ) = interactor.fetchOfferClaimState(
        userId = session.userId,
        chainId = session.chainId,
        offerId = offerId
    ).onErrorReturnItem(Offer.getUnclaimedOrdinal())

    /**
     * Only errors matching neither predicate are logged; every error emits exactly one error
     * event.
     */
    fun handleError(e: Throwable) {
        emitState(
            when {
                isNetworkError(e) -> Event.errorTypeOne()
                isTooManyRequestError(e) -> Event.errorTypeTwo()
                else -> {
                    Logger.logError(e, mapOf("context" to "Non-network error when fetching sponsored landing"))
                    Event.errorTypeThree()
                }
            }
        )
    }

    /**
     * Each null argument is fetched instead: a null initialSLP calls fetchPelbeVex, and a null
     * storeNumber calls countOffers.
     */
    fun fetchLocalData2(
        sessionInfo: SessionInfo?,
        slpId: String,
        storeNumber: Int?,
        initialSLP: PelbeVex?
    ): Single<CacheLookupResult> = getSessionInfo(sessionInfo).flatMap { session ->
        buildLocalDataSource(initialSLP, slpId, storeNumber, session)
    }

    override fun clear() {
        disposables.dispose()
    }

    /**
     * The PelbeVex and the store count are both wrapped in ValueOrError before zipping, and the
     * branch below is chosen from maybeSl.value.
     */
    private fun buildLocalDataSource(
        initialSLP: PelbeVex?,
        slpId: String,
        storeNumber: Int?,
        session: SessionInfo
    ): Single<CacheLookupResult> = Single.zip(
        initialSLP?.let {
            Single.just(ValueOrError.ofValue(it))
        } ?: interactor.fetchPelbeVex(session.userId, session.chainId, slpId)
            .toValueOrError(),
        storeNumber?.let { Single.just(ValueOrError.ofValue(it)) }
            ?: interactor.countOffers(session.userId, session.chainId)
            .toValueOrError(),
        pairCombiner()
    ).flatMap { (maybeSl, maybeSn) ->
        val sl = maybeSl.value
        // A missing PelbeVex still yields a result with the store count but a null localSLPInfo.
        when {
            sl == null -> Single.just(
                CacheLookupResult(localSLPInfo = null, storeNumber = maybeSn.value, session = session)
            )
            // Per-offer claim lookups run through flatMapSingle and may arrive in any order.
            // reduce stores each result by offer id, so a repeated id keeps the last arrival. Each
            // lookup falls back to unclaimed on error, so one failure cannot fail the whole map.
            session.isUuid() -> sl.offers.toObservable()
                .flatMapSingle { fetchOfferStoreNumber(session, it) }
                .reduce(mutableMapOf<String, StatefulOffer>(), accumulateOffersById())
                .map { buildCacheLookupResult(sl, maybeSn, session, it) }
            else -> {
                // Non-uuid sessions mark every offer unclaimed without lookups; associateBy keeps
                // the last offer per id, so offers A, B, A give two entries.
                val map = sl.offers.map { offer ->
                    StatefulOffer(offer, Offer.getUnclaimedOrdinal())
                }.associateBy { it.offer.id }
                Single.just(
                    CacheLookupResult(
                        localSLPInfo = sl to map,
                        storeNumber = maybeSn.value,
                        session = session
                    )
                )
            }
        }
    }

    /**
     * A supplied session is wrapped as is; only null triggers getCurrentSession.
     */
    fun getSessionInfo(sessionInfo: SessionInfo?): Single<SessionInfo> {
        val session = when (sessionInfo) {
            null -> interactor.getCurrentSession()
            else -> Single.just(sessionInfo)
        }
        return session
    }

    private fun fetchOfferStoreNumber(
        session: SessionInfo,
        offer: Offer
    ): Single<StatefulOffer> = interactor.fetchOfferClaimState(
        session.userId,
        session.chainId,
        offer.id
    ).onErrorReturnItem(Offer.getUnclaimedOrdinal()).map { it.createOfferWithState(offer) }

    /**
     * The accumulator mutates and returns the same seed map instead of copying it.
     */
    private fun accumulateOffersById(): BiFunction<MutableMap<String, StatefulOffer>, StatefulOffer, MutableMap<String, StatefulOffer>> {
        return BiFunction { acc, next ->
            acc[next.offer.id] = next
            acc
        }
    }

    private fun buildCacheLookupResult(
        sl: PelbeVex,
        maybeSn: ValueOrError<Int>,
        session: SessionInfo,
        statefulOffersMap: MutableMap<String, StatefulOffer>
    ): CacheLookupResult {
        val localSLPInfo = sl to statefulOffersMap
        val storeNumber = maybeSn.value
        return CacheLookupResult(localSLPInfo, storeNumber, session)
    }

    /**
     * The receiver is the claim state id returned by fetchOfferClaimState.
     */
    private fun Int.createOfferWithState(offer: Offer): StatefulOffer {
        return StatefulOffer(offer = offer, stateId = this)
    }

    private fun setSlpDisplayName(sessionInfo: SessionInfo?, displayName: String?) {
        // The subscription is added to disposables, so clear() cancels a session lookup that is
        // still running.
        getSessionInfo(sessionInfo).doOnSuccess { setSessionDisplayName(displayName, it) }.subscribe().addTo(disposables)
    }

    private fun setSessionDisplayName(
        displayName: String?,
        session: SessionInfo
    ) {
        interactor.updateUser(session.userId) {
            it.copy(label = displayName)
        }
    }

    /**
     * localSLPInfo is null when no PelbeVex was found; storeNumber comes from ValueOrError.value
     * and may be null. refreshData destructures it as (sl, storeNumber, session).
     */
    data class CacheLookupResult(val localSLPInfo: Pair<PelbeVex, Map<String, StatefulOffer>>?, val storeNumber: Int?, val session: SessionInfo)

}
