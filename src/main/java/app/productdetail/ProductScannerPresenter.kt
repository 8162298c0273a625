/*
 * Handles barcode scanning for product search by turning scan requests and store sync results into
 * ProductSearchEvent values on one PublishSubject that observe() exposes. navigateToProductDetails
 * resolves the session's store number and asks the interactor to scan the barcode.
 * observeScanProduct classifies scan-product sync events into success or error events.
 * observeProductScanResults reports a found product when a store product change matches the
 * current user, chain and store. showError starts both observing streams, and every subscription
 * goes into one CompositeDisposable that clear() releases.
 */
package app.productdetail

import app.data.SessionInfo
import app.data.SyncEvent
import app.product2.StoreProductRepository.StoreProductChange
import app.products2.BarcodeLookupException
import app.products2.syncTypeScanProduct
import app.productdetail.ProductSearchContract.ProductSearchEvent
import app.productdetail.ProductSearchContract.ProductSearchInteractor
import app.productdetail.ProductSearchContract.ProductSearchView
import app.rx.enrichWithSource
import app.rx.filterByUserId
import app.rx.filterSyncTypes
import app.session5.mapWithSession
import app.util2.ValueOrError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import model2.HeroAdSet
import rx.addTo
import rx.toValueOrError

internal class ProductScannerPresenter(
    val interactor: ProductSearchInteractor,
    private val isNetworkError: ((Throwable) -> Boolean),
    private val isTooManyRequestsError: ((Throwable) -> Boolean),
) :
    ProductSearchView {

    /**
     * Hot subject with no replay: events emitted before a view subscribes to observe() are lost to
     * that view.
     */
    private val events = PublishSubject.create<ProductSearchEvent>()

    /**
     * Holds every subscription started here so clear() can stop them together; after clear() the
     * container stays usable for new subscriptions.
     */
    private val disposables = CompositeDisposable()

    /**
     * Response to barcode scan result, when scan is completed inform view
     *
     */
    fun observeProductScanResults(): Completable =
        interactor.barcodeScanConfig
            .enrichWithSource(interactor.getCurrentSession())
            .flatMapSingle { fetchStoreNumber(it) }
            .filter { isSameCategoryChange(it) }
            .map { getChangeProduct(it) }
            .doOnNext { showScannedProduct(it) }
            .ignoreElements()
            .onErrorComplete()

    /**
     * Wraps the store-number lookup with toValueOrError and keeps only its value, which is why the
     * third element of the Triple is nullable.
     */
    private fun fetchStoreNumber(it: Pair<SessionInfo, StoreProductChange>): Single<Triple<SessionInfo, StoreProductChange, Int?>> =
        it.let { (session, change) ->
            interactor.getStoreNumber(userId = session.userId, chainId = session.chainId)
                .toValueOrError()
                .map { categoryFilter ->
                    combineCategoryChange(session, change, categoryFilter)
                }
        }

    private fun combineCategoryChange(
        session: SessionInfo,
        change: StoreProductChange,
        categoryFilter: ValueOrError<Int>,
    ) = Triple(session, change, categoryFilter.value)

    /**
     * When the store number is null, a change passes only if its storeId is also null; user and
     * chain must always match the session.
     */
    private fun isSameCategoryChange(it: Triple<SessionInfo, StoreProductChange, Int?>): Boolean {
        val (session, change, storeNumber) = it
        return session.userId == change.userId
            && session.chainId == change.chainId
            && change.storeId == storeNumber
    }

    /**
     * Takes the change's current value, which showScannedProduct reports by its product id.
     */
    private fun getChangeProduct(it: Triple<SessionInfo, StoreProductChange, Int?>) =
        it.second.current

    private fun showScannedProduct(it: HeroAdSet) =
        ProductSearchEvent.productFound(it.product.id).emit()

    /**
     * Response to [SyncEvent] coming from [interactor].getStores()
     *
     */
    fun observeScanProduct(): Observable<Pair<SessionInfo, SyncEvent>> =
        interactor.stores
            .filterSyncTypes(SyncEvent.syncTypeScanProduct)
            .enrichWithSource(interactor.getCurrentSession())
            .filterByUserId()
            .doOnNext { handleSyncEvent(it) }

    /**
     * Maps each sync result to exactly one event. Errors are checked as network first, then
     * too-many-requests, then BarcodeLookupException, else unknown. A result that is neither error
     * nor success becomes searchFailed.
     */
    private fun handleSyncEvent(it: Pair<SessionInfo, SyncEvent>) {
        it.let { (_, result) ->
            when {
                /** handle error response */
                result.isError -> {
                    // checkNotNull throws IllegalStateException if an error result has no
                    // throwable; that exception escapes doOnNext and ends the observeScanProduct
                    // stream with an error.
                    checkNotNull(result.throwable)
                        .let { error ->
                            when {
                                /** Error: network error */
                                isNetworkError(error) -> ProductSearchEvent.networkError()
                                isTooManyRequestsError(error) -> ProductSearchEvent.tooManyRequests()
                                /** Error: barcode lookup error */
                                error is BarcodeLookupException -> ProductSearchEvent.barcodeLookupFailed()
                                else -> ProductSearchEvent.unknownError()
                            }
                        }
                }
                result.isSuccess -> ProductSearchEvent.searchSucceeded()
                else -> ProductSearchEvent.searchFailed()
            }
        }
            .emit()
    }

    /**
     * Emits productFound first when an id is given, then starts both observing streams. Each call
     * adds another pair to disposables, so repeated calls run them side by side until clear().
     */
    override fun showError(productId: String?) {
        productId?.let { ProductSearchEvent.productFound(productId).emit() }
        observeProductScanResults().subscribe().addTo(disposables)

        observeScanProduct().subscribe().addTo(disposables)
    }

    override fun navigateToProductDetails(
        barcode: String?,
        barcodeSymbologyId: String,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        screenName: String,
    ) {
        // Reads the session, fetches its store number and starts the scan in doOnSuccess. Any
        // error along this chain, including one thrown by scanBarcode, emits unknownError. Without
        // a barcode only barcodeLookupFailed is emitted.
        if (barcode != null) {
            interactor.mapWithSession { sessionInfo ->
                interactor.getStoreNumber(userId = sessionInfo.userId, chainId = sessionInfo.chainId)
                    .toValueOrError()
            }
                .doOnSuccess {
                    // categoryFilter is the wrapped store-number result; its possibly null value
                    // is passed on as storeNumber.
                    it.let { (session, categoryFilter) ->
                        interactor.scanBarcode(
                            userId = session.userId,
                            barcode = barcode,
                            barcodeSymbologyId = barcodeSymbologyId,
                            screenName = screenName,
                            adsNetworkId = adsNetworkId,
                            adsSiteId = adsSiteId,
                            adsScreenName = adsScreenName,
                            chainId = session.chainId,
                            storeNumber = categoryFilter.value
                        )
                    }
                }
                .subscribe({ }, { ProductSearchEvent.unknownError().emit() })
                .addTo(disposables)
        } else {
            ProductSearchEvent.barcodeLookupFailed().emit()
        }
    }

    override fun showScannerView() =
        ProductSearchEvent.scannerShown().emit()

    override fun observe(): Observable<ProductSearchEvent> =
        events

    /**
     * Member extension, so any event built inside the presenter can push itself onto events with
     * .emit().
     */
    fun ProductSearchEvent.emit() {
        events.onNext(this)
    }

    /**
     * Disposes all subscriptions but does not complete events, so observers of observe() stay
     * attached and later emits still reach them.
     */
    override fun clear() {
        disposables.clear()
    }
}
