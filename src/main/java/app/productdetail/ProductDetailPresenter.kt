/*
 * Drives the product detail screen by translating interactor streams into ProductDetailEvent
 * values. bind wires three subscriptions: session or ads changes mark data stale, sync events for
 * this product report loading and errors, and product updates matching the current session,
 * product and store are enriched with a share-button flag and eligible share items before being
 * emitted as loaded. Every subscription is held in one CompositeDisposable so clear stops them
 * together. Events flow out through a single subject that observe exposes, so the view must
 * subscribe before bind to see the first events.
 */
package app.productdetail

import analytics.sendProductShare
import app.data.SessionInfo
import app.data.ShareableItem
import app.data.SyncEvent
import app.productdetail.ProductDetailContract.ProductDetailEvent
import app.productdetail.ProductDetailContract.ProductDetailInteractor
import app.productdetail.ProductDetailContract.ProductDetailView
import app.products2.ProductErrorException
import app.products2.ProductUpdate
import app.products2.getProductIdOrEmpty
import app.products2.getExtraProductId
import app.products2.syncTypeProduct
import app.rx.enrichWithSource
import app.rx.filterFinishedEvents
import app.rx.filterSuccessfulEvents
import app.rx.filterSyncTypes
import app.session5.mapWithSession
import app.util2.ValueOrError
import io.reactivex.Observable
import io.reactivex.Single
import model2.Eligibility
import model2.ScaledEligibility
import io.reactivex.subjects.PublishSubject
import rx.addTo
import rx.toValueOrError
import tracking.AnalyticsClient
import io.reactivex.disposables.CompositeDisposable

/**
 * Turns interactor streams into ProductDetailEvent values and pushes each one through stateSubject, which
 * observe() hands to the view.
 */
internal class ProductDetailPresenter(
        val interactor: ProductDetailInteractor,
        private val isNetworkError: (Throwable) -> Boolean
) : ProductDetailView {


    /**
     * A PublishSubject replays nothing, so events emitted before the view subscribes to observe()
     * are lost.
     */
    private val stateSubject: PublishSubject<ProductDetailEvent> = PublishSubject.create()

    /**
     * clear() disposes the members but leaves the container usable, so bind can run again
     * afterwards.
     */
    private val disposables = CompositeDisposable()

    override fun bind(productId: String, mixAndMatchId: String?, adsSiteId: String, adsNetworkId: String, adsScreenName: String, screenName: String) {
        // Any change in user or chain, or any new ads data, emits a stale event; the comparator
        // returns true for sessions to suppress, which are those with equal userId and chainId.
        val sessionStateDisposable = Observable.merge(
                interactor.observeSession()
                        .distinctUntilChanged { s1, s2 ->
                            // Only update if the userId or chainId have changed.
                            s1.userId == s2.userId && s1.chainId == s2.chainId

                        },
                interactor.adsData
                        .distinctUntilChanged()
        ).doOnNext { onSyncDataChanged(it) }
                .subscribe()

        sessionStateDisposable.addTo(disposables)

        // Emits loading for unfinished syncs and an error event for failed finished syncs of this
        // product; successful events carry nothing further and are discarded.
        val syncErrorDisposable = interactor.productSyncEvents
                .filterSyncTypes(SyncEvent.syncTypeProduct)
                .filter { event -> isSyncForProduct(productId, event) }
                .handleSyncInitiatedIfNecessary()
                .filterFinishedEvents()
                .handleSyncErrorsIfNecessary()
                .filterSuccessfulEvents()
                .ignoreElements()
                .onErrorComplete()
                .subscribe()

        syncErrorDisposable.addTo(disposables)

        // Each update is paired with a session, given the store number looked up for that session,
        // and dropped unless it matches; the flag and eligibility lookups fall back to defaults on
        // failure, but any other error completes the chain and stops further updates.
        val productDetailDisposable = interactor.productDetailUpdates
                .enrichWithSource(interactor.getCurrentSession())
                // For each update, get the store id
                .flatMapSingle { fetchProductForUpdate(it) }
                // Only continue with sessions matching the product update
                .filter { isMatchingUpdate(productId, it) }
                .map { extractUpdate(it) }
                .flatMap { checkShareCtaEnabled(it) }
                .flatMap { loadEligibleShareItems(it) }
                .doOnNext { reduceDetailUpdate(it) }
                .ignoreElements()
                .onErrorComplete()
                .subscribe()
        productDetailDisposable.addTo(disposables)

        // Bind also performs the first refresh, which reports the product view.
        refreshProductDetail(productId, mixAndMatchId, adsNetworkId, adsSiteId, adsScreenName, screenName)

    }

    override fun shareProduct(shareableItem: ShareableItem, screenName: String) {
        AnalyticsClient.sendProductShare(screenName, shareableItem.getProductIdOrEmpty(), shareableItem.getFullUrl())
        interactor.share(shareableItem)
    }

    override fun refresh(productId: String, mixAndMatchId: String?, adsNetworkId: String, adsSiteId: String, adsScreenName: String, screenName: String) {
        refreshProductDetail(productId, mixAndMatchId, adsNetworkId, adsSiteId, adsScreenName, screenName)

    }

    override fun showDataStale() {
        ProductDetailEvent.dismissError.emit()
    }

    override fun observe(): Observable<ProductDetailEvent> {
        return stateSubject
    }


    override fun clear() {
        disposables.clear()
    }

    internal fun refreshProductDetail(productId: String, mixAndMatchId: String?, adsNetworkId: String, adsSiteId: String, adsScreenName: String, screenName: String) {
        // mapWithSession supplies the session together with the store lookup wrapped as
        // ValueOrError, so a failed lookup still reports the view with a null store id.
        val disposable = interactor.mapWithSession {
            interactor.getStoreNumber(it.userId, it.chainId).toValueOrError()
        }
                .subscribe({
                    reportProductView(adsNetworkId, adsSiteId, adsScreenName, productId, mixAndMatchId, screenName, it)
                }, {
                    handleDetailError(it)

                })
        disposable.addTo(disposables)
    }

    private fun handleDetailError(e: Throwable) {
        // The throwable is not inspected; every failure of the refresh becomes the same offline
        // error event.
        ProductDetailEvent.loadOfflineError.emit()
    }

    private fun extractUpdate(y: Triple<SessionInfo, ProductUpdate, Int?>): ProductUpdate {
        val update = y.second
        return update
    }

    /**
     * An update passes only when chain, user, product id and store all match. Example: session
     * store 12 and update storeId 7 fails; a failed store lookup gives null, which matches only
     * updates with a null storeId.
     */
    private fun isMatchingUpdate(productId: String, y: Triple<SessionInfo, ProductUpdate, Int?>): Boolean {
        val session = y.first
        val update = y.second
        val storeNumber = y.third
        return update.chainId == session.chainId
                && update.userId == session.userId
                && update.productDetailResult.product.id == productId
                && update.storeId == storeNumber
    }

    private fun zipSessionUpdate(session: SessionInfo, update: ProductUpdate, result: ValueOrError<Int>): Triple<SessionInfo, ProductUpdate, Int?> {
        // A failed store lookup leaves value null, which becomes the third element.
        return Triple(session, update, result?.value)
    }

    private fun fetchProductForUpdate(t: Pair<SessionInfo, ProductUpdate>): Single<Triple<SessionInfo, ProductUpdate, Int?>> {
        val session = t.first
        val update = t.second
        return interactor.getStoreNumber(session.userId, session.chainId)
                .toValueOrError()
                .map {
                    zipSessionUpdate(session, update, it)
                }
    }

    private fun loadEligibleShareItems(t: Pair<ProductUpdate, Boolean>): Observable<Triple<ProductUpdate, Boolean, List<ScaledEligibility>>> {
        val update = t.first
        val showShareCta = t.second
        val productEligibilities = update.productDetailResult.product.eligibilities

        return interactor.getEligibilities(update.chainId)
                .onErrorReturnItem(emptyList())
                .map { shareItems ->
                    filterByEligibility(productEligibilities, shareItems)
                }.toObservable()
                .map {
                    zipUpdateState(update, showShareCta, it)
                }
    }

    private fun checkShareCtaEnabled(update: ProductUpdate): Observable<Pair<ProductUpdate, Boolean>> {
        // Failure to read the flag hides the share button instead of breaking the update chain.
        return interactor.isShareCtaEnabled().onErrorReturnItem(false)
                .toObservable().map { pairWithFlag(update, it) }
    }

    private fun onSyncInitiated(syncEvent: SyncEvent) {
        // Finished events pass through without an event here; filterFinishedEvents handles them
        // next.
        if (syncEvent.isUnfinished) {
            ProductDetailEvent.loading.emit()
        }
    }

    private fun onSyncDataChanged(adsData: Any) {
        ProductDetailEvent.stale.emit()
    }

    private fun onSyncError(syncEvent: SyncEvent) {
        // Events without a throwable emit nothing. A network error on the throwable or its direct
        // cause gives hasError; a ProductErrorException gives loadError with message and code,
        // nulls replaced by empty strings; anything else gives the offline error.
        syncEvent.throwable?.let {
            val event = if (isNetworkError(it)) {
                ProductDetailEvent.hasError
            } else if (it.cause?.let { cause ->
                        isNetworkError(cause)
                    } == true) {
                ProductDetailEvent.hasError
            } else {
                if (it is ProductErrorException) {
                    ProductDetailEvent.loadError(it.errorMessage ?: "", it.errorCode ?: "")
                } else {
                    ProductDetailEvent.loadOfflineError
                }
            }
            event.emit()
        }
    }

    private fun isSyncForProduct(productId: String, syncEvent: SyncEvent): Boolean {
        val syncProductId = syncEvent.getExtraProductId("")
        return syncProductId == productId
    }

    private fun reportProductView(adsNetworkId: String, adsSiteId: String, adsScreenName: String, productId: String, mixAndMatchId: String?, screenName: String, pair: Pair<SessionInfo, ValueOrError<Int>>) {
        val session = pair.first
        val storeId = pair.second.value
        interactor.sendAdsEvent(session.chainId, session.userId, storeId, adsNetworkId, adsSiteId, adsScreenName, productId, mixAndMatchId, screenName)
    }

    private fun zipUpdateState(update: ProductUpdate, showShareCta: Boolean, shareItems: List<ScaledEligibility>): Triple<ProductUpdate, Boolean, List<ScaledEligibility>> {
        return Triple(update, showShareCta, shareItems)
    }

    /**
     * These member extensions are only callable inside the presenter, since they need its
     * onSyncError and onSyncInitiated.
     */
    fun Observable<SyncEvent>.handleSyncErrorsIfNecessary(): Observable<SyncEvent> {
        return this.doOnNext { syncEvent ->
            onSyncError(syncEvent)
        }
    }

    fun Observable<SyncEvent>.handleSyncInitiatedIfNecessary(): Observable<SyncEvent> {
        return this.doOnNext { syncEvent ->
            onSyncInitiated(syncEvent)
        }

    }


    private fun pairWithFlag(update: ProductUpdate, flag: Boolean): Pair<ProductUpdate, Boolean> {
        return Pair(update, flag)
    }

    private fun reduceDetailUpdate(result: Triple<ProductUpdate, Boolean, List<ScaledEligibility>>) {
        val (update, showShareCta, shareItems) = result
        // The Int store id becomes a String for the loaded event, staying null when absent.
        val storeNumber = update.storeId
        ProductDetailEvent.loaded(
                storeNumber = storeNumber?.toString(),
                shouldShowShareCta = showShareCta,
                productResult = update.productDetailResult,
                eligibilityDetails = shareItems
        ).emit()
    }

    fun ProductDetailEvent.emit() {
        stateSubject.onNext(this)
    }

    /**
     * Keeps entries whose id equals any of the product's eligibilityId values. Example: product
     * ids a and b with entries a and c gives just a.
     */
    private fun filterByEligibility(eligibilities: List<Eligibility>, all: List<ScaledEligibility>): List<ScaledEligibility> {
        return all.filter { scaledEligibility ->
            eligibilities.any {
                scaledEligibility.id == it.eligibilityId
            }
        }
    }

}
