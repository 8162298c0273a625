/*
 * Drives the store detail screen. Each view call either emits an Event at once or starts an Rx
 * chain against the interactor, and that chain emits loading, result or error events. All events
 * pass through one PublishSubject exposed by observe, so a subscriber sees only the events emitted
 * after it subscribes. Subscriptions go into a CompositeDisposable that clear disposes, which
 * cancels work in flight and leaves the presenter usable.
 */
package app.store3

import analytics.AnalyticsClient
import app.data.SessionInfo
import app.store2.ChainConfig
import app.store2.Store
import app.store2.StoreOption
import app.store2.StoreSummary
import app.store2.StoreWithAmenities
import app.store2.createStoreImageSet
import app.store2.toStoreSummaryFromListing
import app.store2.trackSetDefaultStore
import app.store3.StoreContract.Event
import app.store3.StoreContract.StoreInteractor
import app.store3.StoreContract.StoreView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import rx.addTo

class StoreDetailPresenter(
    private val interactor: StoreInteractor,
    private val isNetworkError: (Throwable) -> Boolean
) : StoreView {

    private val events = PublishSubject.create<Event>()
    private val disposables = CompositeDisposable()

    /**
     * Loads the session and then the store, emitting the loading event as soon as the chain is
     * subscribed. An error becomes an error event and onErrorComplete then swallows it, so the
     * view gets the result only through handleSession.
     */
    private fun loadStore(storeId: String, loadingState: Int) {
        interactor.getCurrentSession().flatMap { session -> createStoreRequest(storeId, session) }
            .doOnSubscribe { disposable -> showStatus(loadingState, disposable) }.doOnError { error ->
                handleError(
                    error
                )
            }.ignoreElement().onErrorComplete().subscribe().addTo(disposables)
    }

    /**
     * Zips four requests. A failed flyer lookup yields an empty user store id instead of failing
     * the zip, but any other failure fails the whole request.
     */
    private fun createStoreRequest(storeId: String, session: SessionInfo): Single<Pair<StoreWithAmenities, Boolean>> =
        Single.zip(
            interactor.getBaseUrl(),
            interactor.fetchFlyers(session.userId).map { flyer -> extractStoreId(flyer) }.onErrorReturnItem(""),
            interactor.loadStore(session.chainId, storeId),
            interactor.loadChainStores(session.chainId)
        ) { baseUrl, userStoreId, storeDetails, chainConfig ->
            buildUserStore(baseUrl, userStoreId, storeDetails, chainConfig)
        }.doOnSuccess { store -> handleSession(session, store) }

    /**
     * A blank user store id, as produced when the flyer lookup fails, gives false as the second
     * value.
     */
    private fun buildUserStore(
        baseUrl: String,
        userStoreId: String,
        storeDetails: Store,
        chainConfig: ChainConfig
    ) = Pair(
        createStoreImageSet(baseUrl, userStoreId, storeDetails, chainConfig),
        userStoreId.isNotBlank()
    )

    private fun handleSession(session: SessionInfo, pair: Pair<StoreWithAmenities, Boolean>) {
        with(pair) {
            // Relabels the user entry with the store's first address line before the store event
            // is emitted.
            interactor.updateUser(session.userId) { amenity -> amenity.copy(label = first.addressLine1) }
            emitEvent(Event.forStore(first, second))
        }
    }

    private fun handleError(error: Throwable) {
        // Network failures map to error type 1, and every other failure maps to 2.
        emitEvent(Event.forErrorType(if (isNetworkError(error))  1 else 2))
    }

    private fun buildUserRequest(store: StoreWithAmenities, session: SessionInfo): Completable =
        with(store.toStoreSummaryFromListing()) {
            // Subscribes to both requests together; the Completable finishes after both finish and
            // fails if either one fails.
            Completable.mergeArray(
                interactor.createAccount(session.userId, session.chainId, this),
                interactor.updateStores(session.userId, StoreMapContract.selectedStoreFilter(store.storeId))
            )
        }

    override fun showStoreDetails(store: StoreWithAmenities) {
        store?.let {
            interactor.getCurrentSession().flatMapCompletable { session -> buildUserRequest(it, session) }
                .doOnSubscribe { showLoadingStatus(it) }.subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        emitEvent(Event.forStoreFavorite(it.storeEntry.defaultDepartment.name, true))
                    }

                    override fun onError(e: Throwable) {
                        // Any failure of the save request is reported as error type 3.
                        emitEvent(Event.forErrorType(3))
                    }
                }).addTo(disposables)
            // Tracked right after subscribing, without waiting for the request, so it is recorded
            // even if the request fails.
            AnalyticsClient.trackSetDefaultStore(it.storeId)
        }
    }

    override fun setFavorite(deptId: String, favorite: Boolean) {
        emitEvent(
            when (favorite) {
                true -> Event.forDept(deptId)
                false -> Event.forFavoriteDept(deptId)
            }
        )
    }

    override fun userRequestedDirections(latitude: Double, longitude: Double, address: String?) {
        emitEvent(Event.forAddress(latitude, longitude, address))
    }

    override fun showStoreList(contact: StoreOption) {
        // Fax entries emit no event.
        if (contact.displayName.lowercase(Locale.ROOT) != "fax") {
            emitEvent(Event.forPhone(contact.value))
        }
    }

    private fun extractStoreId(storeSummary: StoreSummary): String = storeSummary.id

    private fun showStatus(loadingState: Int, disposable: Disposable) {
        emitEvent(Event.forLoadingState(loadingState))
    }

    private fun showLoadingStatus(disposable: Disposable) {
        emitEvent(Event.forLoadingState(2))
    }

    /**
     * Uses loading state 2, as showDeptDetails does, while callPhone uses 1.
     */
    override fun showPhoneNumber(storeId: String) {
        loadStore(storeId, 2)
    }

    override fun showStore(store: StoreWithAmenities) {
        emitEvent(Event.forStoreUpdate(store))
    }

    override fun showDeptDetails(storeId: String) {
        loadStore(storeId, 2)
    }

    override fun callPhone(storeId: String) {
        loadStore(storeId, 1)
    }

    override fun observe(): Observable<Event> = events

    /**
     * With no subscriber attached, the PublishSubject drops the event.
     */
    fun emitEvent(event: Event) { events.onNext(event) }

    override fun clear() {
        disposables.clear()
    }
}
