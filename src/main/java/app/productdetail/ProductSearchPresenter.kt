/*
 * Drives a product search screen by turning interactor streams and view callbacks into
 * SearchContract events pushed through one PublishSubject, which observe() exposes.
 * navigateToSearch starts the long-lived pipelines. Each pipeline pairs incoming items with the
 * current session and drops items for another user (and often another chain). It then builds a
 * SearchRequestData through searchProducts and hands it to emitSearchRequest, which calls
 * interactor.search tagged with SearchContract as requester. observeProductSync listens for sync
 * events carrying that same tag and turns them into loading and error events. Every subscription
 * goes into one CompositeDisposable, which clear() empties.
 */
package app.productdetail

import app.data.DataException
import app.data.SessionInfo
import app.data.SourceException
import app.data.SyncEvent
import app.data.requester
import app.products2.SearchHistoryMatch
import app.products2.SearchTermAddedEvent
import app.products2.SearchTermRemovalKey
import app.products2.UserCacheKey
import app.products2.getStagedSearchTerm
import app.products2.syncTypeSearchProducts
import app.products2.hasStagedSearchTerm
import app.products2.isStagedSearchTermStored
import app.rx.filterByChainId
import app.rx.filterByUserId
import app.rx.filterFinishedEvents
import app.rx.filterSuccessfulEvents
import app.rx.filterSyncTypes
import app.rx.enrichWithSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import logging.Logger
import model2.AdSlot
import model2.PreviewProduct
import rx.addTo
import rx.pairCombiner

/**
 * Implements the SearchContract.SearchView callbacks. Most of them fetch the current session, run
 * one interactor call and swallow errors with onErrorComplete, so those failures never reach the
 * event stream.
 */
class ProductSearchPresenter(private val interactor: SearchContract.SearchInteractor) :
    SearchContract.SearchView {

    /**
     * Everything interactor.search needs for one request. It is built only by searchProducts,
     * which fixes sortBy to null, limit to 1000 and offset to 0.
     */
    data class SearchRequestData(
        val userId: String,
        val chainId: String,
        val adsNetworkId: String,
        val adsSiteId: String,
        val adsScreenName: String,
        val searchTerm: String,
        val storeNumber: Int?,
        val sortBy: String?,
        val limit: Int,
        val offset: Int,
        val fieldFilters: List<AdSlot>,
        val screenName: String,
    )

    /**
     * A PublishSubject replays nothing, so events emitted before anyone subscribes through
     * observe() are lost. That includes the search history pushed at the end of navigateToSearch.
     */
    private val events = PublishSubject.create<SearchContract.Event>()
    /**
     * Holds every subscription made here. clear() disposes them but leaves the container usable,
     * so navigateToSearch can subscribe again afterwards.
     */
    private val disposables = CompositeDisposable()


    /**
     * Each call subscribes all pipelines again, so calling it twice without clear() in between
     * doubles every search and event.
     */
    override fun navigateToSearch(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        inStockFilterByDefault: Boolean,
        screenName: String
    ) {
        observeProductSearch(adsSiteId, adsNetworkId, adsScreenName, inStockFilterByDefault, screenName)
        trackProductSelect(adsSiteId, adsNetworkId, adsScreenName, inStockFilterByDefault, screenName)
        observeSessionChanges(adsSiteId, adsNetworkId, adsScreenName, inStockFilterByDefault, screenName)
        observeProductSync()
        observeSearchResults()
        observeSearchTermRemoved()
        /**
         * One-shot history lookup with the current session and the default lookup term; the result
         * arrives as a searchHistory event.
         */
        lookupSearchTerm().subscribe().addTo(disposables)
    }


    private fun observeProductSearch(
        adsSiteId: String, adsNetworkId: String,
        adsScreenName: String, inStockFilterByDefault: Boolean, screenName: String
    ) {
        // The pair's first element is the session, since it is passed on where SessionInfo is
        // expected, even though the filter lambda names it event. A UserCacheKey emits
        // clearSearchHistory in doOnNext and then just completes. An added term starts a search
        // with that term. A removal key reloads history using the session id as lookup term.
        interactor.observeFavoriteStore()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (event, credentials) -> event.userId == credentials.userId }
            .doOnNext { (_, event) ->
                event.takeIf { it is UserCacheKey }
                    ?.let { SearchContract.Event.clearSearchHistory().emit() }
            }
            .flatMapCompletable { (credentials, event) ->
                when (event) {
                    is SearchTermAddedEvent -> searchProducts(
                        adsSiteId, adsNetworkId,
                        adsScreenName, credentials,
                        searchQuery = event.termAdded,
                        inStockFilterByDefault = inStockFilterByDefault, screenName = screenName,
                    ).doOnSuccess { it.emitSearchRequest() }.ignoreElement()
                    is SearchTermRemovalKey -> {
                        // A failed session-id lookup becomes an empty term instead of an error, so
                        // the outer stream keeps running.
                        interactor.getSessionId(credentials.userId)
                            .onErrorReturnItem("")
                            .flatMapCompletable { lookupSearchTerm(credentials, it) }
                    }
                    is UserCacheKey -> {
                        Completable.complete()
                    }
                }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Only syncs whose requester equals SearchContract's qualified name pass, which is the tag
     * emitSearchRequest attaches, and only for the current user and chain. An unfinished sync
     * emits loading state 2. A finished one is mapped by its throwable, and a successful one then
     * emits loading state -1.
     */
    private fun observeProductSync() {
        interactor.stores
            .filterSyncTypes(SyncEvent.syncTypeSearchProducts)
            .filter { it.requester("") == SearchContract::class.qualifiedName }
            .enrichWithSource(interactor.getCurrentSession())
            .filterByUserId()
            .filterByChainId()
            .map { it.second }
            .doOnNext {
                when {
                    it.isUnfinished -> SearchContract.Event.withLoadingState(2).emit()
                }
            }
            .filterFinishedEvents()
            .doOnNext {
                // A null throwable means no error and emits nothing. DataException and
                // SourceException get their own events, and any other throwable becomes
                // unknownError.
                when (val exception = it.throwable) {
                    is DataException -> SearchContract.Event.notFoundError().emit()
                    is SourceException -> SearchContract.Event.tooManyRequestsError()
                        .emit()
                    null -> Unit
                    else -> SearchContract.Event.unknownError().emit()
                }
            }
            .filterSuccessfulEvents()
            .doOnNext {
                SearchContract.Event.withLoadingState(-1).emit()
            }
            .ignoreElements()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Re-runs a search whenever a term is added, using the filters stored with that term's product
     * details instead of fetching facets. The first switchMap restarts the favorite-store
     * subscription for each new session, with startWith covering the session already active. The
     * second switchMap drops a pending details lookup when a newer term arrives. Query and store
     * number stay null, so searchProducts fills them from the search hint and getStoreNumber.
     */
    private fun observeSessionChanges(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        inStockFilterByDefault: Boolean,
        screenName: String
    ) {
        interactor.observeSession()
            .startWith(interactor.getCurrentSession().toObservable())
            .switchMap { credentials ->
                interactor.observeFavoriteStore()
                    .filter { it is SearchTermAddedEvent }
                    .map { it as SearchTermAddedEvent }
                    .map { credentials to it }
            }
            .switchMap { (credentials, event) ->
                interactor.getProductDetails(event.termAdded)
                    .map { credentials to it }
            }

            .filter { it.first.userId == it.second.userId && it.first.chainId == it.second.chainId }
            .flatMapSingle { (credentials, existingProductStore) ->
                searchProducts(
                    adsSiteId, adsNetworkId, adsScreenName, credentials,
                    filters = existingProductStore.filters,
                    inStockFilterByDefault = inStockFilterByDefault, screenName = screenName
                )
            }
            .doOnNext { it.emitSearchRequest() }
            .ignoreElements()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Republishes each history item as a searchData event; a null query is sent as an empty
     * string.
     */
    private fun observeSearchResults() {
        interactor.searchHistory
            .doOnNext { item ->
                SearchContract.Event.searchData(
                    item,
                    item.previewProducts,
                    item.query.orEmpty(),
                    item.storeNumber,
                    item.requestId
                ).emit()
            }
            .ignoreElements()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * After the session is read once, saveLoggedInEmail is called with an empty value for that
     * user. Then each context update with a staged or stored search term triggers a history lookup
     * with that term, for the matching user only.
     */
    private fun observeSearchTermRemoved() {
        interactor.getCurrentSession().doOnSuccess { interactor.saveLoggedInEmail(it.userId, "") }
            .flatMapObservable { interactor.observeContext() }
            .filter { it.hasStagedSearchTerm() || it.isStagedSearchTermStored() }
            .enrichWithSource(interactor.getCurrentSession())
            .filter { it.first.userId == it.second.userId }
            .flatMapCompletable {
                lookupSearchTerm(
                    it.first,
                    it.second.current.getStagedSearchTerm()
                )
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Re-runs the search when adsData reports a selection for the current user and chain. The
     * selection's current value is used as store number, so only the query (from the search hint)
     * and the facet filters are looked up.
     */
    private fun trackProductSelect(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        inStockFilterByDefault: Boolean,
        screenName: String
    ) {
        interactor.adsData.enrichWithSource(interactor.getCurrentSession())
            .filter { (credentials, productSelection) ->
                credentials.userId == productSelection.userId && credentials.chainId == productSelection.chainId
            }
            .flatMapSingle { (credentials, productSelection) ->
                searchProducts(
                    adsSiteId, adsNetworkId, adsScreenName, credentials,
                    storeNumber = productSelection.current,
                    inStockFilterByDefault = inStockFilterByDefault, screenName = screenName
                )
            }
            .doOnNext { it.emitSearchRequest() }
            .ignoreElements()
            .subscribe()
            .addTo(disposables)
    }

    override fun navigateToProductList(
        searchQuery: String?, adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        inStockFilterByDefault: Boolean,
        screenName: String
    ) {
        // Without a query this emits loading state -1 and starts no search.
        if (searchQuery == null) {
            SearchContract.Event.withLoadingState(-1).emit()
            return
        }

        // A failing session lookup is swallowed by onErrorComplete, and then no request is sent.
        interactor.getCurrentSession().flatMap { credentials ->
            searchProducts(
                adsSiteId, adsNetworkId, adsScreenName, credentials,
                searchQuery = searchQuery,
                inStockFilterByDefault = inStockFilterByDefault, screenName = screenName
            )
        }.doOnSuccess { it.emitSearchRequest() }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Deletes the matched query for the current user; errors are dropped.
     */
    override fun showSearchHistoryItem(match: SearchHistoryMatch) {
        interactor.getCurrentSession()
            .flatMapCompletable { interactor.deleteSearchTerm(it.userId, match.matchedQuery) }
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    override fun showProductDetails(product: PreviewProduct, storeNumber: String?) {
        SearchContract.Event.showProductDetails(product, storeNumber)
            .emit()
    }

    /**
     * Reads the hint (the first stored match, with no log when it is empty) and passes it to
     * saveAccountDetails with user and chain. It then adds the tapped match as a search term.
     * Errors anywhere in the chain are dropped.
     */
    override fun showSearchMatch(match: SearchHistoryMatch) {
        interactor.getCurrentSession()
            .flatMap { credentials ->
                fetchSearchHint(credentials, isErrorIfEmpty = false).map {
                    credentials to it
                }
            }.doOnSuccess {
                interactor.saveAccountDetails(it.first.userId, it.first.chainId, it.second)
            }.flatMapCompletable {
                interactor.addSearchTerm(it.first.userId, match.matchedQuery)
            }.onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    override fun showEmptyState() = Unit

    /**
     * Saves the query for the current user. doOnError sits before onErrorComplete so a failure is
     * logged before it is swallowed.
     */
    override fun showMessage(searchQuery: String) {
        interactor.getCurrentSession()
            .doOnSuccess {
                interactor.saveSearchTerm(it.userId, searchQuery)
            }
            .ignoreElement()
            .doOnError {
                Logger.logException(
                    it,
                    mapOf("context" to "error showing filter in ProductSearch")
                )
            }
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Clears the current user's search history through the interactor; errors are dropped.
     */
    override fun hideLoading() {
        interactor.getCurrentSession().flatMapCompletable {
            interactor.clearSearchHistory(it.userId)
        }.onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    override fun observe(): Observable<SearchContract.Event> = events

    /**
     * Disposes every running pipeline. The event subject itself is not completed, so existing
     * observers receive no completion.
     */
    override fun clear() = disposables.clear()

    /**
     * Pushes the event to every current observer of observe().
     */
    fun SearchContract.Event.emit() {
        events.onNext(this)
    }

    /**
     * Uses the given session, or the current one when none is passed. Any failure, including the
     * session lookup, completes silently, so callers chaining it with flatMapCompletable never get
     * an error from it.
     */
    fun lookupSearchTerm(
        sessionInfo: SessionInfo? = null,
        lookupTerm: String = ""
    ): Completable {
        return (sessionInfo?.let { Single.just(it) } ?: interactor.getCurrentSession())
            .flatMap {
                interactor.fetchDefaultStores(it.userId, lookupTerm)
            }
            .doOnSuccess { matches ->
                SearchContract.Event.searchHistory(matches).emit()
            }
            .ignoreElement()
            .onErrorComplete()
    }

    /**
     * Takes the matchedQuery of the first default-store match. An empty list, a null query or a
     * failed fetch all give an empty string. Because the first onErrorReturnItem sits before
     * doOnSuccess, a failed fetch is also logged as empty when isErrorIfEmpty is set. The second
     * onErrorReturnItem covers a throw from the logging.
     */
    fun fetchSearchHint(session: SessionInfo, isErrorIfEmpty: Boolean): Single<String> {
        return interactor.fetchDefaultStores(session.userId, "")
            .map { it.firstOrNull()?.matchedQuery.orEmpty() }
            .onErrorReturnItem("")
            .doOnSuccess {
                if (isErrorIfEmpty) {
                    if (it.isEmpty()) Logger.log("empty search term when gathering data for product search")
                }
            }
            .onErrorReturnItem("")
    }

    /**
     * Fills in whatever the caller left null: the session from getCurrentSession, the query from
     * fetchSearchHint, the store number from getStoreNumber and the facet filters from
     * interactor.searchProducts. It emits the filters as selectedFieldFacets even when they were
     * passed in. Failed lookups do not fail the result. For example, if getStoreNumber errors,
     * Int.MIN_VALUE goes into the filter lookup and ends as storeNumber null. Failed filters
     * become an empty list.
     */
    fun searchProducts(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        sessionInfo: SessionInfo? = null,
        searchQuery: String? = null,
        storeNumber: Int? = null,
        filters: List<AdSlot>? = null,
        inStockFilterByDefault: Boolean,
        screenName: String
    ): Single<SearchRequestData> {
        return (sessionInfo?.let { Single.just(it) } ?: interactor.getCurrentSession())
            .flatMap { session ->
                Single.zip(
                    searchQuery?.let { Single.just(it) } ?: fetchSearchHint(
                        session,
                        isErrorIfEmpty = true
                    ),
                    storeNumber?.let { Single.just(it) }
                        ?: interactor.getStoreNumber(
                            session.userId,
                            session.chainId
                        )
                            // Int.MIN_VALUE marks a missing store number
                            .onErrorReturnItem(Int.MIN_VALUE),
                    pairCombiner()
                )
                    .flatMap { (term, store) ->
                        (filters?.let { Single.just(it) }
                            ?: interactor.searchProducts(
                                session.userId,
                                session.chainId,
                                term,
                                store,
                                inStockFilterByDefault
                            ).onErrorReturnItem(listOf()))
                            .map { filter -> Triple(term, store, filter) }
                    }
                    .doOnSuccess { result -> SearchContract.Event.selectedFieldFacets(result.third).emit() }
                    .map {

                        SearchRequestData(
                            userId = session.userId,
                            chainId = session.chainId,
                            adsNetworkId,
                            adsSiteId,
                            adsScreenName,
                            searchTerm = it.first,
                            // a missing store number travels as Int.MIN_VALUE up to here
                            storeNumber = if (it.second == Int.MIN_VALUE) null else it.second,
                            sortBy = null,
                            limit = 1000,
                            offset = 0,
                            fieldFilters = it.third,
                            screenName
                        )
                    }
            }
    }

    /**
     * Fires the search and ignores any return value. The requester entry is what
     * observeProductSync matches on, so changing it stops loading and error events for these
     * searches.
     */
    fun SearchRequestData.emitSearchRequest() {
        interactor.search(
            userId,
            chainId,
            adsNetworkId,
            adsSiteId,
            adsScreenName,
            searchQuery = searchTerm,
            mixAndMatchId = null,
            storeNumber,
            offset,
            limit,
            sortBy,
            fieldFilters,
            screenName,
            mapOf("requester" to checkNotNull(SearchContract::class.qualifiedName))
        )
    }
}
