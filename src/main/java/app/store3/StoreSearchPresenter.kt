/*
 * Turns store-search and marker actions from the view contract into a stream of Event values that
 * subscribers read through observe(). Each action builds and subscribes an Rx chain over the
 * interactor's session, location, flyer and marker calls, emitting events as side effects. Every
 * subscription is added to one CompositeDisposable, so clear() cancels them together. Location
 * searches resolve a SearchRequest, fetch chain stores, save them as the user's markers and stream
 * them to storeLocationObserver2 or searchMarkers, which turn markers, errors and completion into
 * events. Exceptions such as PrepRequiredException, LocationException and InvalidLocationException
 * become camera moves or prompts rather than plain failures.
 */
package app.store3

import app.data.SessionInfo
import app.util2.ValueOrError
import app.rx.enrichWithSource
import rx.addTo
import rx.alarmOnCompletableError
import rx.flattenAsObservable
import rx.tryOnErrorObservable
import rx.tryOnErrorSingle
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.PublishSubject
import analytics.AnalyticsClient
import app.store2.SwiftlyAddress
import app.store2.LatLng2
import app.store2.StoreSearchMarker
import app.store2.toStoreSummary
import app.store2.trackSetDefaultStore
import app.store2.trackStoreDetailsOpened
import app.store3.StoreMapContract.Event
import app.store3.StoreMapContract.StoreMapInteractor
import app.store3.StoreMapContract.StoreMapView
import java.io.IOException
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class StoreSearchPresenter(
    private val interactor: StoreMapInteractor,
    val isNetworkError: (Throwable) -> Boolean
) : StoreMapView {

    /**
     * A PublishSubject does not replay, so events emitted before anyone subscribes to observe()
     * are lost.
     */
    private val events = PublishSubject.create<Event>()
    private val disposables = CompositeDisposable()

    /**
     * Only the end of loading produces an event; passing true emits nothing.
     */
    override fun setLoading(isLoading: Boolean) {
        if (!isLoading) {
            emit(Event.hideLocation())
        }
    }

    override fun observe(): Observable<Event> = events

    override fun showError() {
        emit(Event.error(1))

    }

    override fun hideLoading() {
        emit(Event.empty())
    }

    override fun highlightMarker(storeLocation: StoreSearchMarker) {
        emit(Event.secondarySearch(storeLocation))
    }

    override fun clear() {
        // A disposed CompositeDisposable disposes anything added to it later, so actions called
        // after clear() are cancelled as soon as they subscribe.
        disposables.dispose()
    }

    override fun moveCameraAndShowStore(currentLatLong: LatLng2?, storeId: String?) {
        // A standing subscription: each pending query is paired with the current session, and only
        // pairs whose user ids match re-run the search through requestStoreLocation.
        interactor.observeContext()
            .pendingSearchQueries()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { isSameStoreSession(it) }
            .flatMapCompletable { requestStoreLocation(it) }
            .subscribe()
            .addTo(disposables)

        // With both values present, stores are searched around the given point; each marker is
        // shown by the observer, and the one whose id equals storeId also opens its details.
        if (currentLatLong != null && storeId != null) {
            interactor.getCurrentSession()
                .flatMapObservable { nearbySearchForSession(currentLatLong, it) }
                .doOnNext {
                    if (it.storeId == storeId) {
                        showStoreDetails(it)
                    }
                }
                .subscribeWith(storeLocationObserver2())
                .addTo(disposables)
        } else {
            // Stays true until the first list load completes or a LocationException is handled,
            // and picks the camera event for that error.
            val isFirstMarkersLoad = AtomicBoolean(true)
            // Loads the stored markers as a list, waits for a device location (emitting it), then
            // re-emits the list. If any step fails, it falls back to a fresh session search, which
            // is only subscribed on that failure.
            interactor.getCurrentSession()
                .flatMapObservable { searchStoresForSessionId(it) }
                .toList()
                .flatMap { searchFavoritesInList(it) }
                .flattenAsObservable()
                .onErrorResumeNext(sessionStoreSearch(false))
                .doOnComplete { isFirstMarkersLoad.set(false) }
                .subscribeWith(storeLocationObserver2 { throwable: Throwable ->
                    when (throwable) {
                        is PrepRequiredException -> {
                            // No location available: show a wide default view
                            emit(Event.centerOnLocation(LatLng2(39.828299, -98.579499), 3.0f))
                            // Returning true marks the error as handled, so the observer's default
                            // error mapping is skipped.
                            true
                        }
                        is LocationException -> {
                            // Example: the first LocationException finds the flag true and resets
                            // it, giving centerOnLocation; any later one gives moveCameraForList.
                            emit(
                                if (isFirstMarkersLoad.getAndSet(false)) Event.centerOnLocation(throwable.location)
                                else Event.moveCameraForList(throwable.location)
                            )
                            true
                        }
                        else -> false
                    }
                })
                .addTo(disposables)
        }
    }

    /**
     * On completion the store becomes the user's store; on failure a network error gives error(3),
     * and any other error re-offers the store search for that location.
     */
    override fun showMarker(location: StoreSearchMarker) {
        AnalyticsClient.trackSetDefaultStore(location.storeId)

        interactor.getCurrentSession()
            .flatMapCompletable { requestStoreSearch(location, it) }
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onError(e: Throwable) {
                    emit(if (isNetworkError(e)) Event.error(3) else Event.storeSearch(location))
                }

                override fun onComplete() {
                    emit(Event.userStore(location.storeId))
                }

            })
            .addTo(disposables)
    }

    /**
     * Emits each stored marker, then finished only if at least one was emitted; with zero markers
     * or on error, no finished event is sent.
     */
    override fun showStoreList() {
        interactor.getCurrentSession().flatMapObservable { session ->
            searchStoresForSessionId(session)
        }
            .doOnNext {
                emitStoreLocation(it)
            }
            .count()
            .doOnSuccess {
                if (it > 0) {
                    emitComplete()
                }
            }
            .ignoreElement().onErrorComplete()
            .subscribe    ()
            .addTo(disposables)
    }

    override fun showSearchMarker(location: StoreSearchMarker) {
        AnalyticsClient.trackStoreDetailsOpened(
            location.storeId)
        emit(Event.containerDetails(location))
    }

    /**
     * A user-initiated search around the device. A non-zero prep count becomes a prepRequired
     * event carrying that count; other errors use the observer's default mapping.
     */
    override fun hideMarkers() {
        sessionStoreSearch(true)
            .subscribeWith(storeLocationObserver2 { throwable: Throwable ->
                if (throwable is PrepRequiredException) {
                    emit(Event.prepRequired(throwable.prepRequired))
                    true
                } else false
            })
            .addTo(disposables)
    }

    /**
     * The flag is created per call. markLocation sets it while mapping, and appendMarkerIfNotFound
     * reads it only after toList has collected every marker.
     */
    override fun showStoreDetails(location: StoreSearchMarker) {
        val found = AtomicBoolean(false)
        // loadStoreForSession never fails: if the flyer lookup errors, an empty store id is used.
        interactor.getCurrentSession()
            .flatMap { session -> loadStoreForSession(session) }
            .flatMapCompletable { (storeId, userId) ->
                fetchAndStoreMarkers(location, found, storeId, userId)
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Rewrites the user's stored markers around the tapped one and saves them. A save failure is
     * reported through alarmOnCompletableError and then completed, so containerInfo is emitted
     * either way.
     */
    private fun fetchAndStoreMarkers(
        location: StoreSearchMarker,
        found: AtomicBoolean,
        storeId: String,
        userId: String
    ): CompletableSource {
        return interactor.getUserStoreMarkers(userId)
            .map {
                markLocation(location, storeId, found, it)
            }
            .toList()
            .flatMapCompletable { markers ->
                appendMarkerIfNotFound(found, location, userId, markers)
            }
            .alarmOnCompletableError("storing markers after user selected a marker")
            .onErrorComplete()
            .doOnComplete {
                emitStoreMarkerTapped(location)
            }
    }

    /**
     * Four cases: a selected marker that wasn't tapped is deselected, a selected marker that was
     * tapped stays selected, and an unselected tapped marker is replaced by the tapped location
     * marked selected. Every marker also gets isUserStore refreshed. Example: stored A (selected)
     * and B, user store A, tap B gives A(userStore, not selected) and B(selected), with found set.
     */
    private fun markLocation(
        storeLocation: StoreSearchMarker,
        userStoreId: String,
        found: AtomicBoolean,
        it: StoreSearchMarker
    ) = if (it.isUserSelected) {
        if (storeLocation.storeId != it.storeId) {
            it.copy(
                isUserStore = userStoreId == it.storeId,
                isUserSelected = false
            )

        } else {
            found.set(true)
            it.copy(
                isUserStore = userStoreId == it.storeId
            )

        }
    } else if (it.storeId == storeLocation.storeId) {
        found.set(true)
        storeLocation.copy(
            isUserStore = userStoreId == it.storeId,
            isUserSelected = true
        )

    } else
        it.copy(
            isUserStore = userStoreId == it.storeId
        )

    // The selected marker is added when it isn't among the stored markers
    private fun appendMarkerIfNotFound(
        found: AtomicBoolean,
        storeLocation: StoreSearchMarker,
        userId: String,
        allMarkers: List<StoreSearchMarker>
    ) = interactor.addStoresToUser(
        userId, if (found.get()) allMarkers else allMarkers +
            storeLocation.copy(
                isUserSelected = true
            )
    )

    /**
     * Pairs the flyer id (used as the user's store id) with the session's user id.
     */
    private fun loadStoreForSession(session: SessionInfo) =
        interactor.fetchFlyers(session.userId)
            .map { it.id }
            .map { storeId -> storeId to session.userId }
            .onErrorReturnItem(
                "" to session.userId
            )

    private fun requestStoreSearch(
        location: StoreSearchMarker,
        session: SessionInfo
    ) = interactor.createAccount(session.userId, session.chainId, location.toStoreSummary())

    private fun emitComplete() {
        emit(Event.finished())
    }

    private fun searchStoresForSessionId(session: SessionInfo) =
        interactor.getUserStoreMarkers(session.userId)

    private fun emitSelectedLocation(location: StoreSearchMarker) {
        emit(Event.showMarker(location, false))
    }

    /**
     * Waits for a device location only as a gate, then returns the list unchanged. It fails with
     * PrepRequiredException, or with a timeout after 15 seconds.
     */
    private fun searchFavoritesInList(favorites: List<StoreSearchMarker>) =
        fetchCurrentLatLong().ignoreElement()
            .toSingleDefault(favorites)

    private fun sessionStoreSearch(userInitiated: Boolean): Observable<StoreSearchMarker> {
        return interactor.getCurrentSession()
            .flatMapObservable { session ->
                searchWhenSessionReady(userInitiated, session)
            }
    }

    /**
     * searchLatLong is where stores are looked up. currentLatLong is the device position and may
     * be null.
     */
    class SearchRequest(
        val chainId: String,
        val searchLatLong: LatLng2,
        val currentLatLong: LatLng2?
    )

    /**
     * The loading event fires when the chain is subscribed, before the request's own sources
     * resolve.
     */
    fun Single<SearchRequest>.storeSearchResults(userInitiated: Boolean, userId: String): Observable<StoreSearchMarker> = this
        .doOnSubscribe { emitLoading(userInitiated, it) }
        .flatMapObservable { searchNearbyMarkers(userId, it) }

    /**
     * The flyer id, or "" if that lookup fails, marks which chain store is the user's store.
     * Non-network fetch errors become InvalidLocationException at the search point, while network
     * errors pass through. An empty result clears the user's stored markers and then fails with
     * LocationException. Otherwise the markers are saved for the user before each one is emitted.
     */
    private fun searchNearbyMarkers(
        userId: String,
        request: SearchRequest
    ): Observable<StoreSearchMarker> =
        interactor.fetchFlyers(userId)
            .map { it.id }
            .onErrorReturnItem("")
            .flatMapObservable { userStoreId ->
                interactor.getChainStores(request.chainId, request.searchLatLong, request.currentLatLong)
                    .map { it.toStoreDetail(it.store.storeId == userStoreId) }
            }
            .toList()
            .onErrorResumeNext { t: Throwable ->
                (if (!isNetworkError(t)) InvalidLocationException(request.searchLatLong) else t
                ).tryOnErrorSingle<List<StoreSearchMarker>>()
            }
            .flatMap { markers ->
                if (markers.isEmpty()) interactor.clearUserStores(userId)
                    .andThen(LocationException(request.searchLatLong).tryOnErrorSingle<List<StoreSearchMarker>>())
                else Single.just(markers)
            }
            .flatMap { markers -> interactor.addStoresToUser(userId, markers).toSingleDefault(markers) }
            .flattenAsObservable()

    private fun emitStoreLocation(storeLocation: StoreSearchMarker) {
        emit(Event.showMarker(storeLocation, storeLocation.isUserSelected))
    }

    /**
     * Network errors and IOException are checked first; QueryException means the query matched no
     * address.
     */
    private fun emitError(e1: Throwable) {
        emit(
          if (isNetworkError(e1) || e1 is IOException) Event.errorNetwork()
            else when (e1) {
                is QueryException -> Event.errorNoStores()
                is InvalidLocationException -> Event.moveCamera(e1.location)
                is LocationException -> Event.moveCameraForList(e1.location)
                else -> Event.centerOnStore()
            }
        )
    }


    /**
     * The value from observeBirthMonths is used as the prep count, and a new search starts for
     * each value it emits.
     */
    private fun searchWhenSessionReady(
        userInitiated: Boolean,
        session: SessionInfo
    ) = interactor.observeBirthMonths()
        .flatMapObservable { prepRequired ->
            searchWhenPrepared(prepRequired, userInitiated, session)
        }

    /**
     * With a zero count, the chain id and the device location (15-second timeout, emitted as
     * latLong) build a request centred on the device. Otherwise the chain fails with
     * PrepRequiredException carrying the count.
     */
    private fun searchWhenPrepared(
        prepRequired: Int,
        userInitiated: Boolean,
        session: SessionInfo
    ): Observable<StoreSearchMarker> = if (prepRequired == 0) {
        Single.zip(
            interactor.getCurrentSession().map { it.chainId },
            interactor.currentLatLong
                .timeout(15L, TimeUnit.SECONDS)
                .doOnSuccess { emitFallbackLatLong(it) },
            ::buildChainRequest
        ).storeSearchResults(userInitiated, session.userId)
    } else PrepRequiredException(prepRequired).tryOnErrorObservable()

    /**
     * Geocodes the query to its first match. The device location is optional, because its failure
     * is wrapped instead of failing the zip. Markers are shown unselected and errors are mapped by
     * emitError. The returned Completable always completes.
     */
    fun searchMarkers(
        userInitiated: Boolean,
        chainId: String,
        userId: String,
        searchQuery: String
    ) = Single.zip(
        interactor.searchStores(searchQuery).firstOrError()
            .onErrorResumeNext { t: Throwable ->
                searchErrorFallback(t, searchQuery)
            }.map {
                extractLatLong(it)
            },
        fetchCurrentLatLong().map { wrapLatLongSuccess(it) }
            .onErrorReturn { wrapLatLongError(it) },
        { searchLatLong: LatLng2, currentLatLong: ValueOrError<LatLng2> ->
            newSearchRequest(chainId, searchLatLong, currentLatLong)
        }
    ).storeSearchResults(userInitiated, userId)
        .doOnNext { storeLocation ->
            emitSelectedLocation(storeLocation)
        }.doOnError { throwable ->
            emitError(throwable)
        }.doOnComplete {
            // finished is sent only on success; a failed search emits just the error event.
            emitComplete()
        }
        .ignoreElements()
        .onErrorComplete()

    private fun isSameStoreSession(
        it: Pair<SessionInfo, StoreSearchContext>
    ) = it.first.userId == it.second.userId

    private fun wrapLatLongError(it: Throwable) = ValueOrError.ofError<LatLng2>(it)
    private fun wrapLatLongSuccess(it: LatLng2) = ValueOrError.ofValue(it)
    private fun extractLatLong(it: SwiftlyAddress) = it.swiftlyLatLong

    /**
     * firstOrError raises NoSuchElementException when the search stream completes empty, and that
     * case is reported as QueryException carrying the query.
     */
    private fun searchErrorFallback(
        t: Throwable,
        searchQuery: String
    ): Single<SwiftlyAddress> = if (t is NoSuchElementException) QueryException(searchQuery).tryOnErrorSingle(
    ) else t.tryOnErrorSingle()

    fun fetchCurrentLatLong(): Single<LatLng2> =
        interactor.observeBirthMonths()
            .flatMap { prepRequired -> fetchLatLongIfReady(prepRequired) }


    /**
     * The same gating as searchWhenPrepared, but the location is emitted through
     * emitCurrentLatLong.
     */
    private fun fetchLatLongIfReady(prepRequired: Int): Single<LatLng2> = if (prepRequired == 0) interactor.currentLatLong
        .timeout(15L, TimeUnit.SECONDS)
        .doOnSuccess {
            emitCurrentLatLong(it)
        }
    else
        PrepRequiredException(prepRequired).tryOnErrorSingle()

    private fun emitCurrentLatLong(
        latLong: LatLng2
    ) {
        emit(Event.latLong(latLong))
    }

    private fun newSearchRequest(
        chainId: String,
        searchLatLong: LatLng2,
        currentLatLong: ValueOrError<LatLng2>
    ) = SearchRequest(
        chainId,
        searchLatLong,
        currentLatLong.value
    )

    private fun emitLoading(
        userInitiated: Boolean,
        b: Disposable
    ) {
        emit(Event.loading(userInitiated))
    }

    private fun emitFallbackLatLong(it: LatLng2) {
        emit(Event.latLong(it))
    }

    /**
     * Both fields get the same point, so the search is centred on the device.
     */
    private fun buildChainRequest(
        chainId: String,
        currentLatLong: LatLng2
    ) = SearchRequest(
        chainId,
        currentLatLong,
        currentLatLong
    )

    /**
     * Not user-initiated and with no device position; the search is centred on x.
     */
    private fun nearbySearchForSession(
        x: LatLng2,
        it: SessionInfo
    ) = Single.just(SearchRequest(it.chainId, x, null))
        .storeSearchResults(false, it.userId)

    /**
     * The query is saved before searching; if saving fails, the search never runs.
     */
    private fun requestStoreLocation(it: Pair<SessionInfo, StoreSearchContext>) =
        interactor.updateUserSearch(it.first.userId, it.second.query)
            .andThen(
                searchMarkers(true, it.first.chainId, it.first.userId, it.second.query)

            )

    private fun emitStoreMarkerTapped(storeLocation: StoreSearchMarker) {
        emit(Event.containerInfo(storeLocation))
    }

    /**
     * handleError gets each error first, and returning false falls back to the default mapping.
     * Unlike emitError, this mapping has no IOException or QueryException case.
     */
    fun storeLocationObserver2(
        handleError: (Throwable) -> Boolean = { false }
    ) =
        object : DisposableObserver<StoreSearchMarker>() {
            override fun onNext(storeLocation: StoreSearchMarker) {
                emit(Event.showMarker(storeLocation, storeLocation.isUserSelected))

            }

            override fun onError(t: Throwable) {
                if (!handleError(t))
                    when (t) {
                        is LocationException -> emit(Event.moveCameraForList(t.location))
                        is InvalidLocationException -> emit(Event.moveCamera(t.location))
                        else ->
                            when {
                                isNetworkError(t) -> emit(Event.errorNetwork())
                                else -> emit(Event.centerOnStore())
                            }

                    }
            }

            override fun onComplete() {
                emitComplete()
            }

        }

    /**
     * Events are pushed on whatever thread the calling chain runs on.
     */
    fun emit(d: Event) {
        events.onNext(d)
    }

}
