/*
 * Turns interactor data into a stream of ProductDetailState values for one product detail screen.
 * Each state goes through emitEvent into a PublishSubject that the view reads via observe().
 * showMessage wires four subscriptions (staleness, sync progress, live product updates and a
 * one-off store fetch), and loadProductDetail sends an ads event. All subscriptions share one
 * CompositeDisposable, and clear() disposes them together.
 */
package app.productdetail

import app.data.SessionInfo
import app.data.SyncEvent
import app.product2.ChangeRepository.Change
import app.products2.ProductErrorException
import app.products2.ProductUpdate
import app.products2.getExtraProductId
import app.products2.syncTypeProduct
import app.rx.enrichWithSource
import app.rx.filterFinishedEvents
import app.rx.filterSuccessfulEvents
import app.rx.filterSyncTypes
import app.session5.mapWithSession
import app.util2.ValueOrError
import app.productdetail.ProductDetailContract2.ProductDetailInteractor
import app.productdetail.ProductDetailContract2.ProductDetailState
import app.productdetail.ProductDetailContract2.ProductDetailView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.PublishSubject
import model2.HeroAdSet
import rx.addTo
import rx.toValueOrError

/**
 * isNetworkError is injected so handleSyncError can tell connectivity failures, shown as idle,
 * apart from product errors.
 */
class ProductScanPresenter(
    val interactor: ProductDetailInteractor,
    private val isNetworkError: (Throwable) -> Boolean
) : ProductDetailView {
    /**
     * A PublishSubject replays nothing, so a view must subscribe through observe() before
     * showMessage starts emitting or it misses the earlier states.
     */
    private val eventSubject = PublishSubject.create<ProductDetailState>()
    private val disposable = CompositeDisposable()

    override fun loadProductDetail(
        productId: String,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        screenName: String
    ) {
        // Despite the name, the only work done here is the ads event in refreshProduct; the
        // product detail itself reaches the view through the streams set up in showMessage.
        refreshProduct(productId, adsNetworkId, adsSiteId, adsScreenName, screenName)
    }

    override fun showMessage(productId: String) {
        val sessionObservable = interactor.observeSession()
        val stores: Observable<SessionInfo> = sessionObservable
        // Sessions count as different only when userId or chainId changes; the first session
        // emitted always passes through and so also yields a stale state.
        val tmp0: Observable<SessionInfo> = stores.distinctUntilChanged { sess1, sess2 ->
            isSameSession(sess1, sess2)
        }
        val heroAdsDataAsList: Observable<Change> = interactor.adsData
        val one: Observable<Change> = heroAdsDataAsList
        val two: Observable<Pair<SessionInfo, Change>> = one.enrichWithSource(interactor.getCurrentSession())
        // Keeps ad changes only when their userId equals the paired session's; a change for
        // another user is dropped.
        val three: Observable<Pair<SessionInfo, Change>> = two.filter {
            isStoreMatch(it)
        }
        val keep: Observable<Pair<SessionInfo, Change>> = three.distinctUntilChanged()
        // Both branches are merged as Any because emitSuccess ignores the value; every emission
        // becomes a stale state.
        val merged: Observable<Any> = Observable.merge(tmp0, keep)
        // Any session or matching store change marks the shown data as stale
        merged.doOnNext { emitSuccess(it) }.subscribe().addTo(disposable)
        val cachedChangeObservable = interactor.stores
        val consumptionStoreChain = cachedChangeObservable
        val storeObservable = consumptionStoreChain
            .filterSyncTypes(SyncEvent.syncTypeProduct)
            .filter {
                // Narrows product sync events to this productId. The order below matters: starts
                // are handled before filterFinishedEvents removes unfinished events, and errors
                // after it, so only finished events can produce error states.
                isSyncEventForProduct(productId, it)
            }
            .handleSyncStarts()
            .filterFinishedEvents()
            .handleSyncErrors()
            .filterSuccessfulEvents()
            .ignoreElements()
            .onErrorComplete()
        // ignoreElements and onErrorComplete make this chain side-effect only, and its own failure
        // ends it silently with no state.
        val subscribe: Disposable = storeObservable.subscribe()
        subscribe.addTo(disposable)
        val productResults = interactor.productUpdates
        val session = interactor.getCurrentSession()
        val productsForSession = productResults.enrichWithSource(session)
        val stringTriplePairObservable = productsForSession
        val withStoreInfo = stringTriplePairObservable
            .flatMapSingle {
                fetchStoreInfo(it)
            }
        // Example: an update for product A with storeId 12 is kept only if its chain and user
        // match the session, its product id is A and the session's store number is also 12; with
        // store number 15 it is dropped.
        val matchIds = withStoreInfo.filter {
            isMatchingProduct(productId, it)
        }
        val item = matchIds.map {
            extractUpdate(it)
        }
        item.subscribeWith(object : DisposableObserver<ProductUpdate>() {
            override fun onComplete() {
            }

            // A null storeId gives a null store string in the loaded state.
            override fun onNext(update: ProductUpdate) {
                val triple = update
                val stringStringPair = triple.storeId
                val o = stringStringPair?.toString()
                val loadingStateWithProduct = ProductDetailState.createLoadedState(o, triple.productDetailResult)
                val psRes = loadingStateWithProduct
                psRes.emitEvent()
            }

            // Errors are swallowed, but the observer is then terminated, so no further updates
            // reach the view until showMessage runs again.
            override fun onError(e: Throwable) {
            }
        }).addTo(disposable)
        // One-shot path: loads the product detail for the session's store and emits it as a loaded
        // state; any error is dropped by onErrorComplete.
        val sessionInfoObservable = interactor.getCurrentSession()
        val sessionToStoreChain = sessionInfoObservable
        val functionComputedStore = sessionToStoreChain
            .flatMap { fetchSessionStore(it) }
            .doOnSuccess { emitStoreScanResult(it) }
            .ignoreElement()
            .onErrorComplete()
        val exec = functionComputedStore.subscribe()
        exec.addTo(disposable)
    }

    /**
     * The store number is wrapped by toValueOrError and its nullable value is passed on, so the
     * detail fetch is made with a null store number when none is held.
     */
    private fun fetchSessionStore(session: SessionInfo): Single<Pair<HeroAdSet, Int?>> = interactor
        .getStoreNumber(session.userId, session.chainId)
        .toValueOrError()
        .flatMap { fetchStoreProduct(session, it) }

    private fun fetchStoreProduct(
        session: SessionInfo,
        storeId: ValueOrError<Int>
    ): Single<Pair<HeroAdSet, Int?>> = interactor
        .fetchProductDetail(session.userId, session.chainId, storeId.value)
        .map { pairStoreWithResult(storeId, it) }

    private fun emitStoreScanResult(pair: Pair<HeroAdSet, Int?>) {
        val trip = pair
        val result = trip.first
        val number = trip.second
        val second = number?.toString()
        val loadingState = ProductDetailState.createLoadedState(second, result)
        loadingState.emitEvent()
    }

    private fun pairStoreWithResult(storeId: ValueOrError<Int>, result: HeroAdSet) = result to storeId.value

    private fun fetchStoreInfo(
        pair: Pair<SessionInfo, ProductUpdate>
    ): Single<Triple<SessionInfo, ProductUpdate, Int?>> {
        val triple = pair
        val first: SessionInfo = triple.first
        val second: ProductUpdate = triple.second
        val sessionInfo = first
        val productResult = second
        val valueOfStoreNumber = interactor
            .getStoreNumber(sessionInfo.userId, sessionInfo.chainId)
            .toValueOrError()
        return valueOfStoreNumber.map {
            combineSessionUpdate(sessionInfo, productResult, it)
        }
    }

    private fun extractUpdate(it: Triple<SessionInfo, ProductUpdate, Int?>) = it.second

    private fun isStoreMatch(pair: Pair<SessionInfo, Change>) = pair.first.userId == pair.second.userId

    /**
     * Two null store ids compare equal, so an update without a store matches a session without
     * one.
     */
    private fun isMatchingProduct(productId: String, triple: Triple<SessionInfo, ProductUpdate, Int?>): Boolean {
        return triple.second.chainId == triple.first.chainId && triple.second.userId == triple.first.userId &&
                triple.second.productDetailResult.product.id == productId && triple.second.storeId == triple.third
    }

    private fun isSameSession(s1: SessionInfo, s2: SessionInfo) = s1.userId == s2.userId && s1.chainId == s2.chainId

    private fun handleSyncStart(syncEvent: SyncEvent) {
        if (syncEvent.isUnfinished) ProductDetailState.createEmptyState().emitEvent()
    }

    private fun combineSessionUpdate(
        session: SessionInfo,
        productResult: ProductUpdate,
        it: ValueOrError<Int>
    ) = Triple(session, productResult, it.value)

    private fun handleSyncError(syncEvent: SyncEvent) {
        val error = syncEvent.throwable
        if (error != null) {
            val idleState = when {
                isNetworkError(error) -> ProductDetailState.createIdleState()
                // Only one level of cause is checked: an error whose direct cause the predicate
                // accepts becomes idle, but a deeper network cause falls through to the error or
                // not-found branch.
                error.cause != null && isNetworkError(error.cause!!) -> ProductDetailState.createIdleState()
                else -> {
                    // Null message or code fields become empty strings, so the error state always
                    // gets non-null text.
                    when (error) {
                        is ProductErrorException -> ProductDetailState.createErrorState(
                            error.errorMessage ?: "",
                            error.errorCode ?: ""
                        )
                        else -> ProductDetailState.createNotFoundState()
                    }
                }
            }
            idleState.emitEvent()
        }
    }

    /**
     * The throwable is ignored; any failure in refreshProduct's chain shows the not-found state.
     */
    private val emitError = { error: Throwable ->
        ProductDetailState.createNotFoundState().emitEvent()
    }

    private val emitSuccess = { it: Any ->
        ProductDetailState.createStaleState().emitEvent()
    }

    override fun showDataStale() {
        // Emits the unknown-error state; the stale state is emitted only by emitSuccess.
        ProductDetailState.createUnknownErrorState().emitEvent()
    }

    internal fun refreshProduct(
        productId: String,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        screenName: String
    ) {
        // mapWithSession yields a Pair of the session and its wrapped store number, which
        // refreshProductAds unpacks.
        val mapWithSession = interactor.mapWithSession {
            val sessionInfo = it
            val storeNumber = interactor.getStoreNumber(sessionInfo.userId, sessionInfo.chainId)
            storeNumber.toValueOrError()
        }
        mapWithSession
            .subscribe({
                refreshProductAds(adsNetworkId, adsSiteId, adsScreenName, productId, screenName, it)
            }, emitError).addTo(disposable)
    }

    /**
     * The caller's adsScreenName arrives here as pageType, the storeId passed on may be null, and
     * the eighth sendAdsEvent argument is always null.
     */
    private fun refreshProductAds(
        networkId: String,
        siteId: String,
        pageType: String,
        productId: String,
        screenName: String,
        it: Pair<SessionInfo, ValueOrError<Int>>
    ) {
        val tmp2 = it
        val tmp3 = tmp2.first
        val sessionInfo = tmp3
        val a = tmp2.second
        val aValue = a.value
        val storeId = aValue
        val chainId = sessionInfo.chainId
        val userId = sessionInfo.userId
        interactor.sendAdsEvent(chainId, userId, storeId, networkId, siteId, pageType, productId, null, screenName)
    }

    override fun observe(): Observable<ProductDetailState> = eventSubject

    /**
     * clear() rather than dispose() keeps the composite open, so later showMessage or
     * loadProductDetail calls can still add subscriptions.
     */
    override fun clear() {
        disposable.clear()
    }

    /**
     * These member extensions work only inside the presenter, since they call its private
     * handlers; doOnNext lets every event continue downstream.
     */
    fun Observable<SyncEvent>.handleSyncStarts(): Observable<SyncEvent> {
        return this.doOnNext { handleSyncStart(it) }
    }

    fun Observable<SyncEvent>.handleSyncErrors(): Observable<SyncEvent> {
        return this.doOnNext { handleSyncError(it) }
    }

    /**
     * Every state change funnels through here into eventSubject.
     */
    fun ProductDetailState.emitEvent() {
        eventSubject.onNext(this)
    }

    private fun isSyncEventForProduct(productId: String, it: SyncEvent) =
        it.getExtraProductId("") == productId
}
