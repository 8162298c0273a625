/*
 * Turns interactor streams and view calls into one stream of ProductSearchContract.Event values
 * that observe() hands to the view. onReady starts a set of long-lived Rx pipelines over session
 * changes, account sync events, context updates, store and list changes, and connectivity. Each
 * pipeline pairs its items with the current session, filters them, calls the interactor and
 * reports through emitState. The override methods handle one-shot view requests the same way.
 * Every subscription except the search-history clear in showLoginOptions goes into one
 * CompositeDisposable, which clear() disposes. Events emitted before a subscriber attaches to
 * observe() are dropped, because the subject does not replay.
 */
package com.caltano.tsmc.main

import app.config.ConfigFetcher
import analytics.buildCategoryPath
import analytics.groupByType
import app.data.SessionInfo
import app.data.SyncEvent
import app.data.UserSessionContextDataSource
import app.data.UserSessionContext
import app.data.isAnonymous
import app.data.isUnknown
import app.data.isUuid
import app.session.RegistrationExtras
import app.session.toBirthDate
import auth.AuthorizationCodeTokenRequest
import auth.IdPasswordLoginRequest
import auth.UserAccount
import app.uri.UriReference
import com.caltano.tsmc.data.identity.TsmcIdentityApi
import app.util2.ValueOrError
import identity.data.TYPE_CREATE_PROFILE
import identity.data.TYPE_LOGIN
import identity.data.getLoginRequest
import identity.data.isBiometricLogin
import app.products2.SearchHistoryAddition
import app.products2.productSearchQuery
import app.rx.enrichWithSource
import app.rx.filterByUserId
import app.rx.filterFinishedPairs
import app.rx.filterSyncTypes
import app.net.NetworkErrorUpdate
import app.net.isNetworkError
import app.client.toSessionPolicy
import rx.addTo
import rx.createSilentObserver
import rx.pairCombiner
import rx.toValueOrError
import app.offers4.OfferListProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.subjects.PublishSubject
import userfocus.isFocusOverridden
import userfocus.isSearchFocus
import userfocus.requiresAccount
import userfocus.showsRefreshMessage
import userfocus.withSearchTerm
import app.offers5.getSortDimension
import app.offers5.hasClaimedOfferSort
import app.offers5.hasOfferSortOptionsRequest
import app.offers5.hasRedeemedOfferSortOptionsRequest
import app.offers5.hasSearchOfferSortOptionsRequest
import app.offers5.hasClaimedOfferSortOptionsRequest
import app.offers5.tabNameFor
import app.di5.defaultConfigStore
import app.di5.isScanEnabled
import app.di5.isSearchEnabled
import app.di5.setSignupCompleteCount
import analytics.AnalyticsClient
import logging.Logger
import offers.model.Offer
import versioncheck.VersionCheckResult
import app.db.ListItemAddedChangeEvent
import app.db.ListItemDeletedChangeEvent
import app.db.ListItemModifiedChangeEvent
import app.fenlalor.toFilterGroup
import app.flyer.common.getOfferId
import app.flyer.common.getOfferType
import app.core2.UserFocus
import app.core2.ANONYMOUS_ACTION_SOURCE_NONE
import app.core2.copy
import app.core2.getEnvironment
import app.core2.getSearchQuery
import app.core2.getUserFocus
import app.core2.hasUserFocus
import app.store2.StoreSummary
import app.session5.anonymousSources
import app.session5.mapWithSession
import app.session.hasRegistrationExtras
import app.session.isAnonymousSignupPending
import app.session.isBirthDatePending
import app.session.readRegistrationExtras
import app.session.readSignupCount
import app.store3.StoreSearchContext
import app.store3.getSearchQuery
import store.repository.FavoriteStoreIdSource
import model2.AdSlot
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

/**
 * The only fields are the disposable bag and the event subject, so per-user data such as store,
 * focus and login state is read back from the interactor each time it is needed rather than cached
 * here.
 */
internal class MainPresenter(
    val interactor: ProductSearchContract.ProductSearchInteractor
) : ProductSearchContract.ProductSearchView {

    /**
     * clear() disposes everything collected here at once. After that, a CompositeDisposable
     * disposes any subscription added to it immediately, so pipelines started after clear() stop
     * at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject only passes on events emitted after a subscriber attaches. All writes go
     * through emitState, which serialises them.
     */
    private val events = PublishSubject.create<ProductSearchContract.Event>()

    /**
     * Resolves the launch session and its login state. Anonymous sessions count as logged in, uuid
     * sessions are checked with isLoggedIn, and any other session counts as logged out. In
     * parallel it loads the store for every session except an unknown one. Before returning the
     * session, it emits a favorite-store update for anonymous or uuid users and then the
     * reveal-content event carrying the login flag.
     */
    private fun handleInitialSession(timeout: Long): Single<SessionInfo> {
        return Single.zip(interactor.getCurrentSession(), interactor.getBaseUrl(), pairCombiner())
            .flatMap { (session, baseUrl) ->
                val isAnonymous = session.isAnonymous()
                // The login check runs the network call only for uuid sessions. The other two
                // cases are fixed answers, so they never fail.
                val loginStatus = if (isAnonymous) {
                    Single.just(true)
                } else if (session.isUuid()) {
                    interactor.isLoggedIn(session.userId, baseUrl, false)
                } else {
                    Single.just(false)
                }

                // An unknown user gets an error value instead of a fetch, so store.value is null
                // for it. The favorite-store update below is also skipped for that user.
                val storeValue = if (session.isUnknown()) {
                    Single.just(ValueOrError.ofError<StoreSummary>(IllegalStateException("Unknown user cannot have selected store")))
                } else {
                    interactor.fetchFlyers(session.userId)
                        .toValueOrError()
                }

                // Both lookups must succeed. An error from isLoggedIn or from the session zip
                // fails the whole Single. A store fetch failure cannot, because toValueOrError
                // wraps it.
                Single.zip(loginStatus, storeValue, pairCombiner())
                    .doOnSuccess { (_, store) ->
                        if (isAnonymous || session.isUuid()) {
                            emitState(ProductSearchContract.Event.withFavoriteStoreUpdate(store.value))
                        }
                    }
                    .map { (isLoggedIn, _) -> session to isLoggedIn }
            }.let { initialSession ->
                // The initial session is only emitted once the minimum wait has elapsed
                val timeoutSignal = interactor.waitFor(timeout, TimeUnit.MILLISECONDS)
                    .toSingleDefault(timeout)

                // The result arrives at whichever finishes later. With a timeout of 1000 and a
                // session resolved after 200 ms, it is emitted at about 1000 ms. If resolving
                // takes 1500 ms, it is emitted at 1500 ms.
                Single.zip(
                    initialSession,
                    timeoutSignal,
                    BiFunction { result: Pair<SessionInfo, Boolean>, _: Long -> result }
                )
            }
            .doOnSuccess { (_, loggedIn) ->
                emitState(ProductSearchContract.Event.withRevealContentLoggedIn(loggedIn))
            }
            .map { (session, _) -> session }
    }

    /**
     * Listens on observeFavoriteStore for SearchHistoryAddition items only. Additions made for a
     * user other than the current session's are dropped. Each kept term is staged in the UI and
     * written into that user's focus.
     */
    private fun observeSearchHistory() {
        interactor.observeFavoriteStore()
            .filter { history -> history is SearchHistoryAddition }
            .map { history -> history as SearchHistoryAddition }
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, addition) -> session.userId == addition.userId }
            .doOnNext { (_, addition) ->
                emitState(ProductSearchContract.Event.withStagedSearchTerm(addition.term))
                // updateUser takes a transform. The stored focus is replaced by the same focus
                // with the new search term applied.
                interactor.updateUser(addition.userId) { userFocus -> userFocus.withSearchTerm(addition.term) }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Tracks store sync events of type 1 for the current user. While a change is still unfinished,
     * the search is cleared. Once it finishes, an error result asks the user to pick a store.
     */
    private fun observeSelectedStore() {
        interactor.observeStoreChanges()
            .filterSyncTypes(1)
            .enrichWithSource(interactor.getCurrentSession())
            .filterByUserId()
            .doOnNext { (_, change) ->
                if (change.isUnfinished) {
                    // This runs before filterFinishedPairs, so it fires for unfinished changes
                    // that the later filter then drops.
                    emitState(ProductSearchContract.Event.withClearSearch())
                }
            }
            .filterFinishedPairs()
            .subscribe { (_, store) ->
                if (store.isError) {
                    // Only failed store results reach the store-selection prompt. Successful ones
                    // end here with no event.
                    emitState(ProductSearchContract.Event.withShowStoreSelection())
                }
            }.addTo(disposables)
    }

    /**
     * For a logged-in session whose registration extras loaded and are not primary, applies the
     * success transform to that user's focus. Logged-out triples are then dropped. Examples: (s,
     * true, non-primary extras) updates the focus and passes; (s, true, error value) passes
     * without an update; (s, false, anything) is dropped.
     */
    private fun handleAccountLoginRequest(
        sessions: Observable<Triple<SessionInfo, Boolean, ValueOrError<RegistrationExtras>>>,
        accountCreationSuccessUserFocusModification: (UserFocus) -> UserFocus
    ): Observable<Triple<SessionInfo, Boolean, ValueOrError<RegistrationExtras>>> {
        return sessions.doOnNext { (session, isLoggedIn, registrationExtras) ->
            val isNewAccount = registrationExtras.hasValue && !registrationExtras.requireValue().isPrimary
            if (isLoggedIn && isNewAccount) {
                interactor.updateUser(session.userId) { userFocus ->
                    accountCreationSuccessUserFocusModification(userFocus)
                }
            }
        }.filter { (_, isLoggedIn, _) -> isLoggedIn }
    }

    /**
     * Reacts to user switches after launch. The initial session from handleInitialSession is
     * placed first, so it is the first distinct element. skip(1) then removes it, because
     * handleInitialSession already emitted its events. Example: initial u1, then observeSession
     * gives u1, u1, u2; distinctUntilChanged leaves u1, u2 and skip leaves u2.
     */
    private fun observeSessionChanges(
        accountCreationSuccessUserFocusModification: (UserFocus) -> UserFocus,
        initialSessionTimeout: Long
    ) {
        val sessionChanges = interactor.observeSession()
            .startWith(handleInitialSession(initialSessionTimeout).toObservable())
            .distinctUntilChanged { old, new -> old.userId == new.userId }
            .skip(1)
        // The order of steps matters here. Anonymous sessions get their store published and
        // unknown ones are removed. The login state and extras are attached next, the success
        // transform is applied, and only logged-in sessions go on to a second store fetch.
        handleAccountLoginRequest(
            sessionChanges.handleAnonymousSessions().withLoggedInAndTSMCRegistrationExtras(),
            accountCreationSuccessUserFocusModification
        ).flatMapSingle { (session, isLoggedIn, _) ->
            interactor.fetchFlyers(session.userId)
                .toValueOrError()
                .map { store -> Triple(session, isLoggedIn, store) }
        }.subscribe { (session, isLoggedIn, store) ->
            val storeSelection = if (session.isAnonymous()) {
                // Anonymous users always get a conclusive update, even when the store is null. A
                // uuid user gets one only when a store loaded. Other users get none.
                ProductSearchContract.ConclusiveFavoriteStoreUpdate(store.value)
            } else if (session.isUuid()) {
                store.value?.let { ProductSearchContract.ConclusiveFavoriteStoreUpdate(it) }
            } else {
                null
            }
            emitState(ProductSearchContract.Event.withStoreSummary(isLoggedIn, storeSelection))
            // A logged-in user left without a conclusive store selection, for example a uuid user
            // whose store failed to load, triggers logEvent with no attributes.
            if (isLoggedIn && storeSelection == null) {
                interactor.logEvent(session.userId, session.chainId, emptyMap())
            }
        }.addTo(disposables)
    }

    /**
     * True only for a finished login sync flagged as biometric whose login request is an
     * IdPasswordLoginRequest or an AuthorizationCodeTokenRequest. Unfinished events return false
     * before the request is read.
     */
    private fun isIdentityLoginEvent(event: SyncEvent): Boolean {
        if (!event.isFinished) {
            return false
        }
        val loginRequest = event.getLoginRequest()
        return event.syncType == SyncEvent.TYPE_LOGIN && event.isBiometricLogin &&
            (loginRequest is IdPasswordLoginRequest || loginRequest is AuthorizationCodeTokenRequest)
    }

    /**
     * throttleLast emits only the newest context update at the end of each window. For example,
     * with a throttle of 500 and updates at 0, 100 and 300 ms, only the 300 ms update is passed,
     * at 500 ms. Network-error updates for a non-empty user id then load that user's focus,
     * falling back to the default. The method emits an error or an empty-sort-options event and
     * passes the state to updateDisplayedStore.
     */
    private fun listenForInternetConnectivity(connectivityThrottle: Long, defaultUserFocus: UserFocus) {
        interactor.observeContext()
            .throttleLast(connectivityThrottle, TimeUnit.MILLISECONDS)
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (_, update) -> update.isNetworkError() }
            .map { (session, update) -> session.userId to update.current.toSessionPolicy(false) }
            .filter { (userId, _) -> userId.isNotEmpty() }
            .flatMapSingle { (userId, connectivityState) ->
                interactor.loadCategoryProducts(userId, defaultUserFocus)
                    .onErrorReturnItem(defaultUserFocus)
                    .map { userFocus -> Triple(userId, connectivityState, userFocus) }
            }.doOnNext { (userId, connectivityState, userFocus) ->
                val connectivity = if (connectivityState.showError) {
                    // The refresh-message flag comes from the loaded focus. A failed load uses
                    // defaultUserFocus instead, so an event is still emitted.
                    ProductSearchContract.Event.withError(true, userFocus.showsRefreshMessage())
                } else {
                    ProductSearchContract.Event.withEmptySortOptions()
                }
                emitState(connectivity)
                interactor.updateDisplayedStore(userId, connectivityState)
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Handles context updates that carry any of the four sort-option requests, for known users
     * only. It fetches four labels in parallel and keys them by request name. Each request flag
     * present in the update is then handled on its own, so one update can emit up to four events.
     */
    private fun observeSortOptions() {
        interactor.observeContext()
            .filter { update ->
                update.hasOfferSortOptionsRequest() || update.hasClaimedOfferSortOptionsRequest() ||
                    update.hasSearchOfferSortOptionsRequest() || update.hasRedeemedOfferSortOptionsRequest()
            }
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, _) -> !session.isUnknown() }
            .flatMapMaybe { (session, sortUpdate) ->
                val baseViewId = tabNameFor(OfferListProvider.defaults, session.isAnonymous())
                // fetchEmail and fetchCategoryName have fallbacks. An error from fetchStoreName or
                // fetchSortOptionLabel fails the zip, and onErrorComplete then drops this update
                // without an event.
                Single.zip(
                    interactor.fetchStoreName(session.userId, baseViewId),
                    interactor.fetchEmail(session.userId).onErrorReturnItem("ExpiresSoon"),
                    interactor.fetchSortOptionLabel(session.userId, baseViewId),
                    interactor.fetchCategoryName(session.userId).onErrorReturnItem(baseViewId),
                    Function4 { offer: String, claimed: String, search: String, redeemed: String ->
                        Triple(
                            session,
                            sortUpdate,
                            mapOf(
                                "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST" to offer,
                                "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST" to claimed,
                                "com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST" to search,
                                "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST" to redeemed
                            )
                        )
                    }
                ).toMaybe().onErrorComplete()
            }
            .subscribe { (session, sortUpdate, currentSelections) ->
                if (sortUpdate.hasOfferSortOptionsRequest()) {
                    // The map always holds all four keys, so checkNotNull cannot fail here. After
                    // the label is emitted, removeStore is called for the same user. The three
                    // blocks below follow the same pattern, each with its own interactor call.
                    emitState(
                        ProductSearchContract.Event.withSortOptionsUpdate(
                            "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST",
                            checkNotNull(currentSelections["com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST"])
                        )
                    )
                    interactor.removeStore(session.userId)
                }

                if (sortUpdate.hasClaimedOfferSortOptionsRequest()) {
                    // The claimed-offer label comes from fetchEmail, or from its fixed fallback
                    // when that fetch fails.
                    emitState(
                        ProductSearchContract.Event.withSortOptionsUpdate(
                            "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST",
                            checkNotNull(currentSelections["com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST"])
                        )
                    )
                    interactor.removeFavoriteStore(session.userId)
                }

                if (sortUpdate.hasSearchOfferSortOptionsRequest()) {
                    // The search-offer label comes from fetchSortOptionLabel, which has no
                    // fallback.
                    emitState(
                        ProductSearchContract.Event.withSortOptionsUpdate(
                            "com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST",
                            checkNotNull(currentSelections["com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST"])
                        )
                    )
                    interactor.removeSavedStore(session.userId)
                }

                if (sortUpdate.hasRedeemedOfferSortOptionsRequest()) {
                    // The redeemed-offer label falls back to baseViewId when fetchCategoryName
                    // fails.
                    emitState(
                        ProductSearchContract.Event.withSortOptionsUpdate(
                            "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST",
                            checkNotNull(currentSelections["com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST"])
                        )
                    )
                    interactor.removeStoreFromFavorites(session.userId)
                }
            }.addTo(disposables)
    }

    /**
     * Reads registration extras from context updates. The filter has already checked that they
     * read as non-null, so reading them again under checkNotNull holds. Primary extras stop in
     * observeStoreSummary. Non-primary ones are paired with the loaded account and turned into a
     * create-profile request plus properties for trackAnalytics.
     */
    private fun observeTSMCUserRegistration() {
        val registrationExtras = interactor.observeContext()
            .filter { update -> update.hasRegistrationExtras() && update.current.readRegistrationExtras() != null }
            .map { update -> checkNotNull(update.current.readRegistrationExtras()) }
        attachUserAccount(
            observeStoreSummary(registrationExtras)
                .filter { it.storeSummary != null }
        ).doOnNext { (tsmcRegistrationExtras, userAccount) ->
            val (createProfileRequest, properties) = TsmcIdentityApi.buildExtras(tsmcRegistrationExtras, userAccount)
            // buildExtras may return no request. In that case nothing is tracked and an error is
            // logged, and the stream keeps running.
            if (createProfileRequest != null) {
                interactor.trackAnalytics(createProfileRequest, properties)
            } else {
                Logger.error(
                    "CreateProfileRequest null",
                    attributes = mapOf("context" to "creating account")
                )
            }
        }.subscribe()
            .addTo(disposables)
    }

    /**
     * Reports list-item changes for the current user, but only while that user's focus (empty if
     * none) has listSearchContextId as its search context. Deleted items emit a removal. Added and
     * modified items both emit an addition.
     */
    private fun listenForListChanges(listSearchContextId: String) {
        interactor.observeStateUpdates()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, change) -> change.category == session.userId }
            .map { (_, change) -> change }
            .flatMapSingle { change ->
                interactor.getFocusOrDefault(change.category, UserFocus.empty)
                    .map { userFocus -> userFocus.searchContextId.orEmpty() }
                    .map { listTitle -> change to listTitle }
            }.filter { (_, listTitle) -> listTitle == listSearchContextId }
            .doOnNext { (change, _) ->
                // The list item's name is its description, for offers as for the other items.
                val event = when (change) {
                    is ListItemDeletedChangeEvent -> ProductSearchContract.Event.withRemovedListItem(change.listItem.description.orEmpty())
                    is ListItemAddedChangeEvent -> ProductSearchContract.Event.withAddedListItem(change.listItem.description.orEmpty())
                    is ListItemModifiedChangeEvent -> ProductSearchContract.Event.withAddedListItem(change.listItem.description.orEmpty())
                }
                if (event != null) {
                    emitState(event)
                }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * debounce waits for userFocusDelay ms of quiet. For example, with a delay of 300 and focus
     * updates at 0 and 200 ms, only the second update is used, at about 500 ms. The store config
     * for the session's chain is loaded, falling back to the default config, and the focus is
     * emitted with search and scan flags. Focuses that require an account also run
     * fetchVersionCheck and show the main screen on success.
     */
    private fun observeUserFocusRequests(userFocusDelay: Long) {
        interactor.observeContext()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (_, update) -> update.hasUserFocus }
            .compose { upstream ->
                upstream.debounce(userFocusDelay, TimeUnit.MILLISECONDS)
            }.flatMapSingle { (session, update) ->
                val userFocus = update.current.getUserFocus(UserFocus.empty)
                // The config is fetched per chain, not per user. A failed fetch still yields flags
                // taken from defaultConfigStore().
                interactor.fetchStoreDetails(session.chainId)
                    .onErrorReturnItem(ConfigFetcher.defaultConfigStore())
                    .map { config -> userFocus to config }
            }.doOnNext { (userFocus, config) ->
                val isSearchEnabled = config.isSearchEnabled()
                emitState(
                    ProductSearchContract.Event.withUserFocus(
                        userFocus,
                        searchEnabled = isSearchEnabled,
                        scanEnabled = config.isScanEnabled()
                    )
                )
            }.flatMapCompletable { (userFocus, _) ->
                if (userFocus.requiresAccount()) {
                    // Errors are turned into completion, so a failed check emits nothing and keeps
                    // the pipeline alive.
                    interactor.fetchVersionCheck()
                        .doOnSuccess { emitState(ProductSearchContract.Event.withShowMainScreen()) }
                        .ignoreElement()
                        .onErrorComplete()
                } else {
                    // Focuses that need no account finish at once without touching the main
                    // screen.
                    Completable.complete()
                }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * For each store-summary request from a known user, loads the user's store and then, in
     * parallel, the available filters and the products searched with that store's number. The
     * number is null when no store loaded. Each available filter is merged with the facets already
     * selected for it, the request's offer search is cleared, and the filter groups are emitted.
     */
    private fun listenForProductChanges() {
        interactor.observeStoreSummary()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, _) -> !session.isUnknown() }
            .flatMapSingle { (session, request) ->
                interactor.fetchFlyers(session.userId)
                    .toValueOrError()
                    .map { store -> Triple(session, request, store) }
            }.flatMapSingle { (session, request, store) ->
                Single.zip(
                    interactor.fetchSortOptions(session.userId, session.chainId, request.productId)
                        .toValueOrError(),
                    interactor.searchProducts(
                        session.userId,
                        session.chainId,
                        request.productId,
                        store.value?.number,
                        true
                    ).toValueOrError(),
                    BiFunction { availableFilters: ValueOrError<List<AdSlot>>,
                                 selectedFilters: ValueOrError<List<AdSlot>> ->
                        Triple(availableFilters, selectedFilters, request)
                    }
                )
            }.doOnNext { (availableFilters, selectedFilters, request) ->
                val filterGroups = availableFilters.value?.map { filter ->
                    val selectedOptions = selectedFilters.value
                        ?.firstOrNull { it.fieldName == filter.fieldName }
                        ?.facets
                        ?.toSet()
                        ?: emptySet()
                    // The selected facets come from the selected entry with the same fieldName.
                    // For example, available [brand, size] with selected brand facets {x} gives
                    // brand with {x} and size with an empty set. A failed selected lookup gives
                    // empty sets for all filters.
                    filter.toFilterGroup(selectedOptions)
                }
                // If the available filters failed to load, filterGroups is null and an empty list
                // is emitted for the product.
                interactor.clearOfferSearch(request.requestId)
                emitState(
                    ProductSearchContract.Event.withProductFilters(
                        filterGroups ?: emptyList(),
                        request.productId
                    )
                )
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * One-shot version of the connectivity check. A failed context read falls back to
     * NetworkErrorUpdate(false). The error event is emitted only when the policy's showError is
     * set.
     */
    private fun checkInternetConnection(userFocus: UserFocus) {
        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.getUserContext(session.userId)
                    .map { context -> context.toSessionPolicy(false) }
                    .onErrorReturnItem(NetworkErrorUpdate(false))
                    .map { connectivityState -> connectivityState.showError to userFocus }
            }
            .subscribe { (showBanner, focus) ->
                if (showBanner) {
                    emitState(ProductSearchContract.Event.withError(true, focus.showsRefreshMessage()))
                }
            }.addTo(disposables)
    }

    /**
     * Passes favorite-store id changes for known users straight to the view. Other status types
     * are filtered out before the cast, so the cast cannot fail.
     */
    private fun observeUserStatus() {
        interactor.observeStoreSelection()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, _) -> !session.isUnknown() }
            .filter { (_, status) -> status is FavoriteStoreIdSource.FavoriteStoreIdChange }
            .map { (_, status) -> status as FavoriteStoreIdSource.FavoriteStoreIdChange }
            .doOnNext { change ->
                emitState(ProductSearchContract.Event.withFavoriteStoreUpdate(change.current))
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Loads the store details for the session's chain. The result is discarded here and errors are
     * swallowed.
     */
    private fun checkSearchEligibility() {
        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.fetchStoreDetails(session.chainId)
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Each inbox-count update passes through handleVersionCheckResults, which emits events only
     * for completed version checks.
     */
    private fun observeVersionCheckResults() {
        interactor.observeInboxCount()
            .handleVersionCheckResults()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * For each context update with a positive anonymous-source count, calls startAnonymous.
     * onErrorComplete comes before doOnComplete, so the login-options event is emitted even when
     * startAnonymous fails.
     */
    private fun observeAnonymousUserSessions() {
        interactor.observeContext()
            .anonymousSources()
            .filter { count -> count > 0 }
            .flatMapCompletable {
                interactor.startAnonymous(UserSessionContextDataSource.ANONYMOUS_ACTION_SOURCE_NONE)
                    .onErrorComplete()
                    .doOnComplete {
                        emitState(ProductSearchContract.Event.withShowAnonymousLoginOptions(true))
                    }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Fires fetchInboxCount once. Its value and any error are discarded here.
     */
    private fun checkAppVersion() {
        interactor.fetchInboxCount()
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * A required update is checked first, so it wins when both checks are true. The result is null
     * when neither holds and Unit after an event is emitted.
     */
    private fun handleLaunchEvent(result: VersionCheckResult): Unit? {
        return when {
            result.isRequiredUpdate() -> ProductSearchContract.Event.withVersionCheck1()
            result.isRecommendedUpdate() -> ProductSearchContract.Event.withVersionCheck2()
            else -> null
        }?.run {
            emitState(this)
        }
    }

    /**
     * Pairs each set of registration extras with the account from fetchVersionCheck. Failed
     * lookups are filtered out, so requireValue on the kept pairs cannot throw.
     */
    private fun attachUserAccount(
        registrationExtras: Observable<RegistrationExtras>
    ): Observable<Pair<RegistrationExtras, UserAccount>> {
        return registrationExtras
            .flatMapSingle { tsmcRegistrationExtras ->
                interactor.fetchVersionCheck()
                    .toValueOrError()
                    .map { userAccount -> tsmcRegistrationExtras to userAccount }
            }
            .filter { (_, userAccount) -> userAccount.hasValue }
            .map { (tsmcRegistrationExtras, userAccount) -> tsmcRegistrationExtras to userAccount.requireValue() }
    }

    /**
     * Each pending anonymous signup sets anonymous mode off. setAnonymousMode has no error
     * fallback here, so a failure ends this subscription.
     */
    private fun observeAnonymousAccess() {
        interactor.observeContext()
            .filter { update -> update.isAnonymousSignupPending() }
            .flatMapCompletable {
                interactor.setAnonymousMode(false)
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Emits the birth-date picker event once for every context update that reports a pending birth
     * date.
     */
    private fun observeBirthDateChanges() {
        interactor.observeContext()
            .filter { update -> update.isBirthDatePending() }
            .doOnNext {
                emitState(ProductSearchContract.Event.withShowBirthDatePicker())
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Attaches login state and registration extras to each session. If the base URL or the login
     * check fails, that session is dropped with no event. A failure of fetchLocationInfo passes
     * through as an error value instead. flatMap merges results, so their order can differ from
     * the order of the sessions.
     */
    private fun Observable<SessionInfo>.withLoggedInAndTSMCRegistrationExtras():
        Observable<Triple<SessionInfo, Boolean, ValueOrError<RegistrationExtras>>> {
        return flatMapMaybe { session ->
            interactor.getBaseUrl()
                .map { baseUrl -> session to baseUrl }
                .toMaybe()
                .onErrorComplete()
        }.flatMapMaybe { (session, baseUrl) ->
            interactor.isLoggedIn(session.userId, baseUrl)
                .map { isLoggedIn -> session to isLoggedIn }
                .toMaybe()
                .onErrorComplete()
        }.flatMapSingle { (session, isLoggedIn) ->
            interactor.fetchLocationInfo()
                .toValueOrError()
                .map { registrationExtras -> Triple(session, isLoggedIn, registrationExtras) }
        }
    }

    /**
     * After a finished biometric login, and only when fetchUnreadCount is above zero and a cipher
     * can be created, offers biometric setup. The credentials come from the request itself for
     * id/password logins, or else from the loaded account. The event is emitted only when both
     * credentials are non-null.
     */
    private fun observeIdentityVerification() {
        interactor.observeAccountChanges()
            .filter { event -> isIdentityLoginEvent(event) }
            .map { event -> event.getLoginRequest() }
            .flatMapMaybe { request ->
                interactor.fetchUnreadCount()
                    .map { status -> status to request }
                    .toMaybe()
                    .onErrorComplete()
            }
            .filter { (status, _) -> status > 0 }
            .flatMapMaybe { (_, request) ->
                interactor.createBiometricCipher()
                    .map { cipher -> cipher to request }
                    .toMaybe()
                    .onErrorComplete()
            }
            .flatMapSingle { (cipher, request) ->
                if (request is IdPasswordLoginRequest) {
                    // The id/password request already holds the credentials, so no lookup runs.
                    Single.just(Triple<Cipher, String?, String?>(cipher, request.user, request.password))
                } else {
                    // A failed account lookup gives null credentials, which doOnNext then skips.
                    interactor.fetchVersionCheck()
                        .toValueOrError()
                        .map { userAccount ->
                            Triple<Cipher, String?, String?>(
                                cipher,
                                userAccount.value?.email,
                                userAccount.value?.password
                            )
                        }
                }
            }.doOnNext { (cipher, username, password) ->
                if (username != null && password != null) {
                    emitState(ProductSearchContract.Event.withBiometricSetup(cipher, username, password))
                }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Anonymous sessions fetch their store first and publish it, with a null value on failure,
     * before passing on. Unknown sessions are removed after this step, so later steps never see
     * them.
     */
    private fun Observable<SessionInfo>.handleAnonymousSessions(): Observable<SessionInfo> {
        return flatMapSingle { session ->
            if (session.isAnonymous()) {
                interactor.fetchFlyers(session.userId)
                    .toValueOrError()
                    .doOnSuccess { store ->
                        emitState(ProductSearchContract.Event.withFavoriteStoreUpdate(store.value))
                    }
                    .map { session }
            } else {
                Single.just(session)
            }
        }.filter { session -> !session.isUnknown() }
    }

    /**
     * Watches create-profile and login syncs. Unfinished create-profile events are handled first
     * by observeUnknownUserState. A finished create-profile applies the error transform to the
     * "unknown" user's focus. A finished login loads the registration extras and applies the same
     * transform when they are non-primary.
     */
    private fun observeLoginAttempts(accountCreationErrorUserFocusModification: (UserFocus) -> UserFocus) {
        interactor.observeAccountChanges()
            .filterSyncTypes(SyncEvent.TYPE_CREATE_PROFILE, SyncEvent.TYPE_LOGIN)
            .observeUnknownUserState()
            .filter { event -> event.isFinished }
            .doOnNext { event ->
                if (event.syncType == SyncEvent.TYPE_CREATE_PROFILE) {
                    // This runs for every finished create-profile event, before filterSyncTypes
                    // removes those events from the stream.
                    interactor.updateUser("unknown") { userFocus ->
                        accountCreationErrorUserFocusModification(userFocus)
                    }
                }
            }
            .filterSyncTypes(SyncEvent.TYPE_LOGIN)
            .flatMapSingle {
                // Only finished login events reach this point. A failure here becomes an error
                // value, and the check below skips it.
                interactor.fetchLocationInfo().toValueOrError()
            }
            .doOnNext { registrationExtras ->
                if (registrationExtras.hasValue && !registrationExtras.requireValue().isPrimary) {
                    interactor.updateUser("unknown") { userFocus ->
                        accountCreationErrorUserFocusModification(userFocus)
                    }
                }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Primary registration extras report a store summary with the flag true and go no further.
     * Only non-primary extras continue to account creation.
     */
    private fun observeStoreSummary(registrationExtras: Observable<RegistrationExtras>): Observable<RegistrationExtras> {
        return registrationExtras.doOnNext { tsmcRegistrationExtras ->
            if (tsmcRegistrationExtras.isPrimary) {
                emitState(ProductSearchContract.Event.withStoreSummary(true))
            }
        }.filter { tsmcRegistrationExtras -> !tsmcRegistrationExtras.isPrimary }
    }

    /**
     * Reloads the current user's store and publishes it. If the load fails, null is published
     * instead, and the error is then swallowed so nothing reaches subscribe.
     */
    override fun refresh() {
        interactor.mapWithSession { session ->
            interactor.fetchFlyers(session.userId)
        }
            .doOnSuccess { (_, store) ->
                emitState(ProductSearchContract.Event.withFavoriteStoreUpdate(store))
            }
            .doOnError {
                emitState(ProductSearchContract.Event.withFavoriteStoreUpdate(null))
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Hides the anonymous login options and saves search page 2. showVersionCheck does the same
     * with page 1.
     */
    override fun navigateBack() {
        emitState(ProductSearchContract.Event.withShowAnonymousLoginOptions(false))
        interactor.saveSearchPage(2)
    }

    /**
     * The two clears run independently and neither waits for the other. Errors are swallowed in
     * both. The history clear is not added to disposables, so clear() does not dispose it.
     */
    override fun showLoginOptions() {
        interactor.clearSession3()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
        interactor.clearSearchHistory()
            .onErrorComplete()
            .subscribe(createSilentObserver())
    }

    /**
     * Branches on the stored search context. Null, global and product contexts show the main
     * screen, the store context does nothing, and any other value is logged. A when over strings
     * takes the first match, so if the global and store ids were equal, the main screen would be
     * shown.
     */
    override fun showFavoriteStoreDialog(
        defaultUserFocus: UserFocus,
        globalSearchContextId: String,
        productSearchContextId: String,
        storeSearchContextId: String
    ) {
        interactor.mapWithSession { session ->
            interactor.getFocusOrDefault(session.userId, defaultUserFocus)
        }
            .subscribe { (_, userFocus) ->
                when (userFocus.searchContextId) {
                    null -> emitState(ProductSearchContract.Event.withShowMainScreen())
                    globalSearchContextId -> {
                        emitState(ProductSearchContract.Event.withShowMainScreen())
                    }

                    productSearchContextId -> {
                        emitState(ProductSearchContract.Event.withShowMainScreen())
                    }

                    storeSearchContextId -> Unit

                    else -> Logger.warn(
                        "recieved unknown searchContextId for userRequestedInitiateSearch ${userFocus.searchContextId}"
                    )
                }
            }.addTo(disposables)
    }

    /**
     * Skip-login confirmation is offered only to the unknown user. Any other session only logs an
     * error.
     */
    override fun showSkipLogin() {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                if (session.isUnknown()) {
                    emitState(ProductSearchContract.Event.withSkipLoginConfirmation())
                } else {
                    Logger.error("attempted skip login and registration when not unknown user")
                }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Loads the user's focus and trimmed store name, then routes the query by search context. In
     * the store context, it prompts for a store only when no name loaded. In the list context, it
     * saves the query to history. Every other context goes to SearchActionHandler. The branches
     * are checked in order, so the store context wins when the ids are equal.
     */
    override fun showBiometricPrompt(
        query: String,
        defaultUserFocus: UserFocus,
        storeSearchContextId: String,
        productSearchContextId: String,
        listSearchContextId: String,
        globalSearchContextId: String
    ) {
        interactor.mapWithSession { session ->
            interactor.getFocusOrDefault(session.userId, defaultUserFocus)
        }
            .flatMap { (session, userFocus) ->
                storeNameFor(session, false)
                    .map { storeName -> Triple(session, userFocus, storeName) }
            }
            .subscribe { (session, userFocus, storeName) ->
                when (userFocus.searchContextId) {
                    storeSearchContextId -> if (storeName.isEmpty()) {
                        emitState(ProductSearchContract.Event.withShowStoreSelection())
                    }

                    listSearchContextId -> interactor.saveSearchHistory(session.userId, query)

                    // A product search: SearchActionHandler records the query and shows the product search.
                    else -> SearchActionHandler(storeSearchContextId, this, query, listSearchContextId)(Triple(session, userFocus, storeName))
                }
            }.addTo(disposables)
    }

    /**
     * toValueOrError turns a failed store fetch into a value, so showFilteredProducts runs with an
     * empty filter list whether or not a store loaded, as long as the session loads.
     */
    override fun showSearchTerm(filterIdentifier: String) {
        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.fetchFlyers(session.userId).toValueOrError()
            }
            .map { store -> store.hasValue }
            .subscribe { _ ->
                showFilteredProducts(emptyList(), filterIdentifier)
            }.addTo(disposables)
    }

    /**
     * Reports the result of enabling biometrics. Completion emits the first setup-result event and
     * any error emits the second.
     */
    override fun showBiometricSetup(biometricSetupData: ProductSearchContract.BiometricSetupData) {
        interactor.enableBiometrics(
            biometricSetupData.cipher,
            biometricSetupData.email,
            biometricSetupData.password
        ).subscribeWith(object : DisposableCompletableObserver() {
            override fun onComplete() {
                emitState(ProductSearchContract.Event.withBiometricsSetupResult1())
            }

            override fun onError(e: Throwable) {
                emitState(ProductSearchContract.Event.withBiometricsSetupResult2())
            }
        }).addTo(disposables)
    }

    /**
     * The clear-search-input toggle is emitted on the calling thread without waiting for the focus
     * lookup. The search is cleared only when the stored focus is the product search and no query
     * is staged.
     */
    override fun showSortOptionsSheet(
        stagedQuery: String,
        defaultUserFocus: UserFocus,
        productSearchContextId: String
    ) {
        interactor.mapWithSession { session ->
            interactor.getFocusOrDefault(session.userId, defaultUserFocus)
        }
            .subscribe { (_, userFocus) ->
                if (userFocus.searchContextId == productSearchContextId && stagedQuery.isEmpty()) {
                    emitState(ProductSearchContract.Event.withClearSearch())
                }
            }.addTo(disposables)
        if (stagedQuery.isNotEmpty()) {
            emitState(ProductSearchContract.Event.withUpdateClearSearchInputOn())
        } else {
            emitState(ProductSearchContract.Event.withUpdateClearSearchInputOff())
        }
    }

    /**
     * Loads the user's focus, falling back to the default. An overridden focus triggers back
     * navigation.
     */
    override fun showUserFocus(defaultUserFocus: UserFocus) {
        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.loadCategoryProducts(session.userId, defaultUserFocus)
                    .onErrorReturnItem(defaultUserFocus)
            }
            .doOnSuccess { userFocus ->
                if (userFocus.isFocusOverridden()) {
                    emitState(ProductSearchContract.Event.withNavigateBack())
                }
            }
            .ignoreElement()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Without a connection check, emits the empty-sort-options event at once. Otherwise it reads
     * the connectivity policy, falling back to NetworkErrorUpdate(false) on failure, and loads the
     * focus. It emits the error event with first flag false only when showError is set.
     */
    override fun showLoggedInState(checkConnection: Boolean, defaultUserFocus: UserFocus) {
        if (checkConnection) {
            interactor.getCurrentSession()
                .flatMap { session ->
                    interactor.getUserContext(session.userId)
                        .map { context -> context.toSessionPolicy(false) }
                        .onErrorReturnItem(NetworkErrorUpdate(false))
                        .map { connectivityState -> connectivityState.showError }
                        .flatMap { showError ->
                            interactor.loadCategoryProducts(session.userId, defaultUserFocus)
                                .onErrorReturnItem(defaultUserFocus)
                                .map { userFocus -> showError to userFocus }
                        }
                }
                .subscribe { (showError, userFocus) ->
                    if (showError) {
                        emitState(ProductSearchContract.Event.withError(false, userFocus.showsRefreshMessage()))
                    }
                }.addTo(disposables)
        } else {
            emitState(ProductSearchContract.Event.withEmptySortOptions())
        }
    }

    /**
     * Calls saveStoreId for the current session's user. The value of the call is not used.
     */
    override fun showSearchResults() {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.saveStoreId(session.userId)
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Two independent chains run here.
     */
    override fun showOfferList() {
        // The count that the sign-up's start stored in the session context closes its timer.
        interactor.getCurrentSession()
            .flatMap { session -> interactor.getUserContext(session.userId) }
            .doOnSuccess { context -> context.readSignupCount()?.let { AnalyticsClient.setSignupCompleteCount(it) } }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
        // andThen starts setAnonymousMode(true) only after refreshData completes. Because refresh
        // errors are swallowed first, the mode is set even when the refresh fails.
        interactor.refreshData()
            .onErrorComplete()
            .andThen(interactor.setAnonymousMode(true))
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Loads the user context and the focus for the given tab together. Any failure drops the
     * request silently. Non-search focuses get their stored search term deleted. Store and product
     * search focuses get their term restored from the user context. The focus is then saved with
     * the override value set to 0, and a connection check runs on the focus without the override.
     */
    override fun showStoreSummary(
        tab: Int,
        defaultUserFocus: UserFocus,
        storeSearchContextId: String,
        productSearchContextId: String
    ) {
        interactor.getCurrentSession()
            .flatMap { session ->
                Single.zip(
                    interactor.getUserContext(session.userId),
                    interactor.loadFocusedItem(tab, defaultUserFocus),
                    BiFunction { userSessionContext: UserSessionContext, userFocus: UserFocus ->
                        Triple(session, userSessionContext, userFocus)
                    }
                )
            }
            .toMaybe()
            .onErrorComplete()
            .subscribe { (session, userSessionContext, focus) ->
                var userFocus = focus
                // This check uses the focus as loaded, before any search term is restored into it.
                if (!userFocus.isSearchFocus()) {
                    interactor.deleteSearchTerm(session.userId)
                }
                when (userFocus.searchContextId) {
                    storeSearchContextId -> {
                        userFocus = userFocus.withSearchTerm(
                            userSessionContext.getSearchQuery(StoreSearchContext(session.userId)).query
                        )
                    }

                    productSearchContextId -> {
                        userFocus = userFocus.withSearchTerm(userSessionContext.productSearchQuery())
                    }
                }
                // Only the saved copy carries the override entry. checkInternetConnection receives
                // the focus without it.
                val userFocusWithOverride = userFocus.copy(
                    valueMap = mapOf("com.caltano.tsmc.userfocus.UP_ENABLED_OVERRIDE" to 0)
                )
                interactor.updateUserFocus(session.userId, userFocusWithOverride)
                checkInternetConnection(userFocus)
            }.addTo(disposables)
    }

    /**
     * Calls logEvent for the current user and chain with no attributes.
     */
    override fun showStoreList() {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.logEvent(session.userId, session.chainId, emptyMap())
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Opens a deep link. A null link or one UriReference cannot parse returns silently. With no
     * environment redirect, it shows filtered products when both the category path and the filter
     * groups are present, and it runs a store search when both the offer type and the sort
     * dimension are present. Both can run for one link. With a redirect, it switches environment
     * instead and logs a warning on failure.
     */
    override fun showFavoriteStore(link: String?) {
        if (link == null) {
            return
        }
        val deepLink = try {
            UriReference.parse(link)
        } catch (e: Exception) {
            return
        }
        val filterIdentifier = deepLink.buildCategoryPath()
        val sortDimension = deepLink.getSortDimension()
        val redirectPath = deepLink.getEnvironment()
        val offerId = deepLink.getOfferId()
        val offerType = deepLink.getOfferType()
        val filters = deepLink.groupByType()
        val searchContextId = deepLink.getSearchQuery()
        val handling = if (redirectPath == null) {
            interactor.getCurrentSession()
                .doOnSuccess { _ ->
                    if (filterIdentifier != null && filters != null) {
                        showFilteredProducts(filters, filterIdentifier)
                    }
                    if (offerType != null && sortDimension != null) {
                        showStoreSearch(offerType, sortDimension)
                    }
                }
                .ignoreElement()
        } else {
            interactor.switchEnv(redirectPath)
                .doOnError { Logger.warn("Unable to open $redirectPath") }
                .onErrorComplete()
        }
        handling.subscribe()
            .addTo(disposables)
    }

    /**
     * Calls saveCategoryId for the current session's user.
     */
    override fun clearSearch() {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.saveCategoryId(session.userId)
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Does nothing unless the current context is the list context. In that case, the query is
     * saved to the current user's search history.
     */
    override fun showStoreDetails(
        query: String,
        currentSearchContextId: String,
        storeSearchContextId: String,
        listSearchContextId: String,
        productsOnlySearchContextId: String
    ) {
        if (currentSearchContextId != listSearchContextId)
            return
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.saveSearchHistory(session.userId, query)
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Records the ad slots for the user and chain under the filter identifier, then hides the
     * filter sheet. Errors are swallowed.
     */
    override fun showFilteredProducts(filters: List<AdSlot>, filterIdentifier: String) {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.trackAdSlots(session.userId, session.chainId, filterIdentifier, filters)
                emitState(ProductSearchContract.Event.withHiddenProductFilterSheet())
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Checks both inputs before saving anything. The sort dimension must be one of five labels and
     * the type one of the four request names. For example, (offer request, "TopDeals") is saved,
     * while (offer request, "Cheapest") emits the error event and stops.
     */
    override fun showStoreSearch(type: String, sortDimension: String) {

        val validSortOptions = setOf(
            "ExpiresSoon",
            "MostClipped",
            "MostSavings",
            "NewestFirst",
            "TopDeals"
        )

        if (sortDimension !in validSortOptions) {
            emitState(ProductSearchContract.Event.withErrorType0())
            return
        }

        val validRequestTypes = setOf(
            "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST",
            "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST",
            "com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST",
            "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST"
        )

        if (type !in validRequestTypes) {
            emitState(ProductSearchContract.Event.withErrorType0())
            return
        }

        // The session is loaded only to order the save after it. Its value is ignored.
        interactor.getCurrentSession()
            .subscribe { _ ->
                interactor.saveSortSelection(type, sortDimension)
            }.addTo(disposables)
    }

    /**
     * Fetches the store name with an empty view id and trims it, so a name made only of spaces
     * becomes empty. A failed fetch yields an empty string instead of an error.
     */
    fun storeNameFor(session: SessionInfo, isErrorIfEmpty: Boolean): Single<String> {
        return interactor.fetchStoreName(session.userId, "")
            .map { storeName -> storeName.trim() }
            .onErrorReturnItem("")
            .doOnSuccess { storeName ->
                if (isErrorIfEmpty && storeName.isEmpty()) {
                    throw IllegalStateException()
                }
            }.onErrorReturnItem("")
    }

    override fun showVersionCheck() {
        emitState(ProductSearchContract.Event.withShowAnonymousLoginOptions(false))
        interactor.saveSearchPage(1)
    }

    /**
     * Starts every long-lived pipeline, and each adds its subscription to disposables. Each call
     * subscribes a new set alongside any existing ones. observeSessionChanges starts the initial
     * session resolution at once, so the minimum wait for content reveal is measured from here.
     */
    override fun onReady(
        accountCreationSuccessUserFocusModification: (UserFocus) -> UserFocus,
        accountCreationErrorUserFocusModification: (UserFocus) -> UserFocus,
        initialSessionTimeout: Long,
        userFocusDelay: Long,
        connectivityThrottle: Long,
        defaultUserFocus: UserFocus,
        listSearchContextId: String
    ) {
        observeAnonymousAccess()
        observeAnonymousUserSessions()
        observeSessionChanges(accountCreationSuccessUserFocusModification, initialSessionTimeout)
        observeLoginAttempts(accountCreationErrorUserFocusModification)
        observeIdentityVerification()
        observeUserFocusRequests(userFocusDelay)
        observeTSMCUserRegistration()
        observeSortOptions()
        listenForProductChanges()
        observeUserStatus()
        observeSelectedStore()
        observeVersionCheckResults()
        checkSearchEligibility()
        checkAppVersion()
        listenForInternetConnectivity(connectivityThrottle, defaultUserFocus)
        observeBirthDateChanges()
        observeSearchHistory()
        listenForListChanges(listSearchContextId)
    }

    /**
     * Passes sync events through unchanged. For an unfinished create-profile event it resets the
     * unknown user's focus to empty and shows the logged-out state.
     */
    private fun Observable<SyncEvent>.observeUnknownUserState(): Observable<SyncEvent> {
        return doOnNext { event ->
            if (event.isUnfinished && event.syncType == SyncEvent.TYPE_CREATE_PROFILE) {
                interactor.updateUser("unknown") { UserFocus.empty }
                emitState(ProductSearchContract.Event.withShowLoggedOut())
            }
        }
    }

    /**
     * Only CompleteUpdate states with a non-null result reach handleLaunchEvent. Other states pass
     * through untouched.
     */
    private fun Observable<VersionCheckResult.UpdateState>.handleVersionCheckResults(): Observable<VersionCheckResult.UpdateState> {
        return doOnNext { state ->
            (state as? VersionCheckResult.CompleteUpdate)?.result?.let { result ->
                handleLaunchEvent(result)
            }
        }
    }

    override fun showSoftKeyboard() {}

    override fun showEmptyState() {
        emitState(ProductSearchContract.Event.withShowAnonymousLoginOptions(false))
    }

    /**
     * Converts the picked date with toBirthDate and hands it to saveLocation.
     */
    override fun setBirthDate(date: LocalDate) {
        interactor.saveLocation(date.toBirthDate())
    }

    override fun showErrorDialog() {
        emitState(ProductSearchContract.Event.withErrorType0())
    }

    override fun showProductFilters() {
        emitState(ProductSearchContract.Event.withHiddenProductFilterSheet())
    }

    override fun showBirthDatePicker() {
        emitState(ProductSearchContract.Event.withShowStoreSearch(null))
    }

    override fun hideInbox() {
        interactor.clearSession2()
    }

    override fun showSortOptions() {
        emitState(ProductSearchContract.Event.withSoftKeyboardHidden())
    }

    /**
     * Returns the subject itself, so subscribers see only events emitted after they subscribe.
     */
    override fun observe(): Observable<ProductSearchContract.Event> = events

    override fun showLoginScreen() {
        emitState(ProductSearchContract.Event.withShowLoginSheet())
    }

    /**
     * emitState is called from many pipelines that may run on different threads. RxJava requires
     * calls to a subject's onNext to be serialised, so they are made under a lock on the subject.
     */
    fun emitState(event: ProductSearchContract.Event) {
        synchronized(events) {
            events.onNext(event)
        }
    }

    override fun showInboxCount() {
        emitState(ProductSearchContract.Event.withShowMainScreen())
    }

    override fun showBiometricResult(index: Int) {
        emitState(ProductSearchContract.Event.withInboxMessageCount(index))
    }

    /**
     * Disposes every collected subscription. The event subject is not completed, so subscribers to
     * observe() stay attached but receive nothing more from the stopped pipelines.
     */
    override fun clear() {
        disposables.dispose()
    }

    /**
     * Hands the ad context string straight to saveSelection, with no session lookup.
     */
    override fun showRemovedItem(overrideAdContext: String) {
        interactor.saveSelection(overrideAdContext)
    }
}
