package com.caltano.tsmc.main

import app.config.ConfigFetcher
import analytics.getFilterIdentifier
import analytics.getFilters
import app.data.SessionInfo
import app.data.SyncEvent
import app.data.UserKind
import app.data.UserSessionContext
import app.data.isAnonymous
import app.data.isAnonymousUser
import app.data.isUnknown
import app.data.isUuid
import app.session.RegistrationExtras
import app.session.toBirthDate
import auth.AuthorizationCodeTokenRequest
import auth.IdPasswordLoginRequest
import auth.UserAccount
import app.uri.DeepLink
import com.caltano.tsmc.data.identity.TsmcIdentityApi
import app.util2.ValueOrError
import identity.data.createLoginFailure
import identity.data.createLoginRequest
import identity.data.getLoginRequest
import identity.data.isBiometricLogin
import app.products2.SearchHistoryAddition
import app.products2.productSearchQuery
import app.rx.enrichWithSource
import app.rx.filterSyncStatus
import app.rx.onlyFinishedSyncEvents
import app.rx.onlyNewSyncEvents
import app.net.ConnectivityState
import rx.addTo
import rx.createSilentObserver
import rx.pairZipper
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
import iu.emptyUserFocus
import iu.isFocusOverridden
import iu.isSearchFocus
import iu.requiresAccount
import iu.toFocusTarget
import iu.withSearchQuery
import app.offers5.getSortDimension
import app.offers5.hasClaimedOfferSort
import app.offers5.hasOfferSortOptionsRequest
import app.offers5.hasRedeemedOfferSortOptionsRequest
import app.offers5.hasSearchOfferSortOptionsRequest
import app.offers5.tabNameFor
import app.di5.defaultConfigStore
import app.di5.isScanEnabled
import app.di5.isSearchEnabled
import app.di5.setSignupCompleteCount
import k6.AnalyticsClient
import k6.Logger
import offers.model.Offer
import versioncheck.VersionCheckResult
import app.db.ListItemAddedChangeEvent
import app.db.ListItemDeletedChangeEvent
import app.db.ListItemModifiedChangeEvent
import app.fenlalor.toFilterGroup
import app.flyer.common.getOfferId
import app.flyer.common.getOfferType
import qe.itemTypeOf
import app.core2.UserFocus
import app.core2.anonymousFocus
import app.core2.copy
import app.core2.getExtraOrDefault
import app.core2.getRedirectPath
import app.core2.getSearchContextId
import app.store2.StoreSummary
import listitems.toListItem
import app.session5.sessionCounts
import app.session5.withCurrentSession
import app.store3.StoreSearchContext
import app.store3.getStoreMarkers
import store.repository.UserStatus
import model2.PreviewProduct
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

internal class MainPresenter(
    val interactor: ProductSearchContract.ProductSearchInteractor
) : ProductSearchContract.ProductSearchView {

    private val disposables = CompositeDisposable()
    /**
     * PublishSubject keeps no replay. Events emitted before the view subscribes through
     * getLoadingState are lost, including those fired while onCreateAccount wires up its streams.
     */
    private val events = PublishSubject.create<ProductSearchContract.ProductSearchEvent>()

    /**
     * Resolves the starting session and reports it as a pair of emitted events. The selected store
     * is emitted only for anonymous or uuid sessions, and the logged-in state is emitted for every
     * session. Only the SessionInfo is passed downstream.
     */
    private fun handleInitialSession(timeout: Long): Single<SessionInfo> {
        return Single.zip(interactor.getCurrentSession(), interactor.fetchBaseUrl(), pairZipper())
            .flatMap { (session, baseUrl) ->
                val isAnonymous = session.isAnonymous()
                // Anonymous sessions count as logged in without any check. Uuid sessions are
                // checked against the fetched base URL. Every other session counts as logged out.
                val loginStatus = if (isAnonymous) {
                    Single.just(true)
                } else if (session.isUuid()) {
                    interactor.isLoggedIn(session.userId, baseUrl, false)
                } else {
                    Single.just(false)
                }

                // Unknown users are given an error value without a fetch, so the zip below still
                // succeeds and the store is treated as absent.
                val storeValue = if (session.isUnknown()) {
                    Single.just(ValueOrError.create(IllegalStateException("Unknown user cannot have selected store")))
                } else {
                    interactor.fetchFavoriteStore(session.userId)
                        .toValueOrError()
                }

                Single.zip(loginStatus, storeValue, pairZipper())
                    .doOnSuccess { (_, store) ->
                        if (isAnonymous || session.isUuid()) {
                            emitState(ProductSearchContract.ProductSearchEvent.withSelectedStore(store.valueOrNull))
                        }
                    }
                    .map { (isLoggedIn, _) -> session to isLoggedIn }
            }.let { initialSession ->
                // The initial session is only emitted once the minimum wait has elapsed
                val timeoutSignal = interactor.waitFor(timeout, TimeUnit.MILLISECONDS)
                    .toSingleDefault(timeout)

                // Single.zip waits for both sources, so a fast session lookup is held back until
                // the timer fires, but a slow lookup is never cut short by it. The result arrives
                // after the later of the two.
                Single.zip(
                    initialSession,
                    timeoutSignal,
                    BiFunction { result: Pair<SessionInfo, Boolean>, _: Long -> result }
                )
            }
            .doOnSuccess { (_, loggedIn) ->
                emitState(ProductSearchContract.ProductSearchEvent.withLoggedInState(loggedIn))
            }
            .map { (session, _) -> session }
    }

    private fun observeSearchHistory() {
        interactor.observeSearchHistory()
            .filter { history -> history is SearchHistoryAddition }
            .map { history -> history as SearchHistoryAddition }
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, addition) -> session.userId == addition.userId }
            .doOnNext { (_, addition) ->
                emitState(ProductSearchContract.ProductSearchEvent.showSearchTerm(addition.term))
                // Only additions made by the current user count. The term is shown and also
                // written into that user's focus.
                interactor.updateUser(addition.userId) { userFocus -> userFocus.withSearchQuery(addition.term) }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * A started change clears the search. A finished failed change asks for store selection.
     */
    private fun observeSelectedStore() {
        interactor.observeStoreChanges()
            .filterSyncStatus(1)
            .enrichWithSource(interactor.getCurrentSession())
            .onlyNewSyncEvents()
            .doOnNext { (_, change) ->
                if (change.isStarted) {
                    emitState(ProductSearchContract.ProductSearchEvent.withClearSearch())
                }
            }
            .onlyFinishedSyncEvents()
            .subscribe { (_, store) ->
                if (store.isFailed) {
                    emitState(ProductSearchContract.ProductSearchEvent.withShowStoreSelection())
                }
            }.addTo(disposables)
    }

    private fun handleAccountLoginRequest(
        sessions: Observable<Triple<SessionInfo, Boolean, ValueOrError<RegistrationExtras>>>,
        accountCreationSuccessUserFocusModification: (UserFocus) -> UserFocus
    ): Observable<Triple<SessionInfo, Boolean, ValueOrError<RegistrationExtras>>> {
        // A failed registration-extras fetch counts as not new, so the success modification is
        // applied only to logged-in new accounts. Sessions that are not logged in are dropped
        // after this side effect.
        return sessions.doOnNext { (session, isLoggedIn, registrationExtras) ->
            val isNewAccount = registrationExtras.isSuccess && !registrationExtras.value.isExistingUser
            if (isLoggedIn && isNewAccount) {
                interactor.updateUser(session.userId) { userFocus ->
                    accountCreationSuccessUserFocusModification(userFocus)
                }
            }
        }.filter { (_, isLoggedIn, _) -> isLoggedIn }
    }

    private fun observeSessionChanges(
        accountCreationSuccessUserFocusModification: (UserFocus) -> UserFocus,
        initialSessionTimeout: Long
    ) {
        // The initial session goes first, and its store and logged-in state are emitted by
        // handleInitialSession as a side effect. The distinct check compares userId only, and
        // skip(1) then drops that first user. Only later changes to a different userId flow on.
        val sessionChanges = interactor.observeSession()
            .startWith(handleInitialSession(initialSessionTimeout).toObservable())
            .distinctUntilChanged { old, new -> old.userId == new.userId }
            .skip(1)
        handleAccountLoginRequest(
            sessionChanges.handleAnonymousSessions().withLoggedInAndTSMCRegistrationExtras(),
            accountCreationSuccessUserFocusModification
        ).flatMapSingle { (session, isLoggedIn, _) ->
            interactor.fetchFavoriteStore(session.userId)
                .toValueOrError()
                .map { store -> Triple(session, isLoggedIn, store) }
        }.subscribe { (session, isLoggedIn, store) ->
            val storeSelection = if (session.isAnonymous()) {
                ProductSearchContract.StoreSelection(store.valueOrNull)
            } else if (session.isUuid()) {
                store.valueOrNull?.let { ProductSearchContract.StoreSelection(it) }
            } else {
                null
            }
            emitState(ProductSearchContract.ProductSearchEvent.withStoreSummary(isLoggedIn, storeSelection))
            // A logged-in session with no selection starts store selection. This includes every
            // logged-in session that is neither anonymous nor uuid, because those always get null
            // above.
            if (isLoggedIn && storeSelection == null) {
                interactor.startStoreSelection(session.userId, session.chainId, emptyMap())
            }
        }.addTo(disposables)
    }

    /**
     * A login event qualifies only when it is completed, of the login-request type, marked
     * biometric, and carries either an id/password request or an authorization-code request.
     */
    private fun isIdentityLoginEvent(event: SyncEvent): Boolean {
        if (!event.isCompleted) {
            return false
        }
        val loginRequest = event.getLoginRequest()
        return event.type == SyncEvent.createLoginRequest() && event.isBiometricLogin() &&
            (loginRequest is IdPasswordLoginRequest || loginRequest is AuthorizationCodeTokenRequest)
    }

    /**
     * throttleLast passes at most the latest context update per connectivityThrottle ms window.
     * Sessions with an empty userId are skipped.
     */
    private fun listenForInternetConnectivity(connectivityThrottle: Long, defaultUserFocus: UserFocus) {
        interactor.observeContext()
            .throttleLast(connectivityThrottle, TimeUnit.MILLISECONDS)
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (_, update) -> update.hasConnectivityChange }
            .map { (session, update) -> session.userId to update.connectivityState }
            .filter { (userId, _) -> userId.isNotEmpty() }
            .flatMapSingle { (userId, connectivityState) ->
                interactor.loadUserFocus(userId, defaultUserFocus)
                    .map { userFocus -> Triple(userId, connectivityState, userFocus) }
            }.doOnNext { (userId, connectivityState, userFocus) ->
                val connectivity = if (connectivityState.shouldShowBanner) {
                    // When the banner should show, the loaded focus is reported with a true flag.
                    // Otherwise empty sort options are emitted. In both cases the displayed store
                    // is updated with the offline flag.
                    ProductSearchContract.ProductSearchEvent.withUserFocus(true, userFocus.toFocusTarget())
                } else {
                    ProductSearchContract.ProductSearchEvent.withEmptySortOptions()
                }
                emitState(connectivity)
                interactor.updateDisplayedStore(userId, connectivityState.isOffline)
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * A single context update can carry several sort requests. Each if below runs on its own, so
     * one update can emit several events and remove several items.
     */
    private fun observeSortOptions() {
        interactor.observeContext()
            .filter { update -> update.isSortOptionsRequested() }
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, _) -> !session.isUnknown() }
            .flatMapSingle { (session, sortUpdate) ->
                val baseViewId = tabNameFor(OfferListProvider.defaults, session.isAnonymous())
                // The Function4 parameters follow the order of the four sources. The claimed
                // option falls back to "ExpiresSoon" and the redeemed option falls back to
                // baseViewId when they fail. The other two sources have no fallback.
                Single.zip(
                    interactor.offerSortOption(session.userId, baseViewId),
                    interactor.claimedOfferSortOption(session.userId).onErrorReturnItem("ExpiresSoon"),
                    interactor.searchOfferSortOption(session.userId, baseViewId),
                    interactor.redeemedOfferSortOption(session.userId).onErrorReturnItem(baseViewId),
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
                )
            }
            .subscribe { (session, sortUpdate, currentSelections) ->
                if (sortUpdate.hasOfferSortOptionsRequest()) {
                    // The map above always holds all four keys, so these checkNotNull calls cannot
                    // fail while the keys match.
                    emitState(
                        ProductSearchContract.ProductSearchEvent.withSortOptionsUpdate(
                            "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST",
                            checkNotNull(currentSelections["com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST"])
                        )
                    )
                    interactor.removeStore(session.userId)
                }

                if (sortUpdate.hasClaimedOfferSort()) {
                    emitState(
                        ProductSearchContract.ProductSearchEvent.withSortOptionsUpdate(
                            "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST",
                            checkNotNull(currentSelections["com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST"])
                        )
                    )
                    interactor.removeFavoriteStore(session.userId)
                }

                if (sortUpdate.hasSearchOfferSortOptionsRequest()) {
                    emitState(
                        ProductSearchContract.ProductSearchEvent.withSortOptionsUpdate(
                            "com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST",
                            checkNotNull(currentSelections["com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST"])
                        )
                    )
                    interactor.removeSearchHistory(session.userId)
                }

                if (sortUpdate.hasRedeemedOfferSortOptionsRequest()) {
                    emitState(
                        ProductSearchContract.ProductSearchEvent.withSortOptionsUpdate(
                            "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST",
                            checkNotNull(currentSelections["com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST"])
                        )
                    )
                    interactor.removeStoreFromFavorites(session.userId)
                }
            }.addTo(disposables)
    }

    /**
     * Only updates with registration extras count. Existing users emit a store summary and stop in
     * observeStoreSummary, and a failed account fetch drops the item in attachUserAccount. A null
     * profile request is logged rather than sent.
     */
    private fun observeTSMCUserRegistration() {
        val registrationExtras = interactor.observeContext()
            .filter { update -> update.getRegistrationExtras() != null }
            .map { update -> checkNotNull(update.getRegistrationExtras()) }
        attachUserAccount(
            observeStoreSummary(registrationExtras)
                .filter { it.storeSummary != null }
        ).doOnNext { (tsmcRegistrationExtras, userAccount) ->
            val (createProfileRequest, properties) = TsmcIdentityApi.create(tsmcRegistrationExtras, userAccount)
            if (createProfileRequest != null) {
                interactor.logEvent(createProfileRequest, properties)
            } else {
                Logger.error(
                    "CreateProfileRequest null",
                    metadata = mapOf("context" to "creating account")
                )
            }
        }.subscribe()
            .addTo(disposables)
    }

    /**
     * Changes are reported only for the current user and only while the stored focus is on the
     * list context. Modified items emit the same event as added items.
     */
    private fun listenForListChanges(listSearchContextId: String) {
        interactor.observeListChanges()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, change) -> change.userId == session.userId }
            .map { (_, change) -> change }
            .flatMapSingle { change ->
                interactor.fetchUserFocus(change.userId, emptyUserFocus())
                    .map { userFocus -> userFocus.searchContextId.orEmpty() }
                    .map { listTitle -> change to listTitle }
            }.filter { (_, listTitle) -> listTitle == listSearchContextId }
            .doOnNext { (change, _) ->
                val event = if (change.itemType == itemTypeOf(Offer)) {
                    // For offer items the offer name is used. The event is null when the item has
                    // no offer details, and nothing is emitted then.
                    when (change) {
                        is ListItemDeletedChangeEvent -> change.item.toListItem()?.offerDetails
                            ?.let { ProductSearchContract.ProductSearchEvent.withRemovedListItem(it.name) }
                        is ListItemAddedChangeEvent -> change.item.toListItem()?.offerDetails
                            ?.let { ProductSearchContract.ProductSearchEvent.withAddedListItem(it.name) }
                        is ListItemModifiedChangeEvent -> change.item.toListItem()?.offerDetails
                            ?.let { ProductSearchContract.ProductSearchEvent.withAddedListItem(it.name) }
                    }
                } else {
                    when (change) {
                        is ListItemDeletedChangeEvent -> ProductSearchContract.ProductSearchEvent.withRemovedListItem(change.item.name)
                        is ListItemAddedChangeEvent -> ProductSearchContract.ProductSearchEvent.withAddedListItem(change.item.name)
                        is ListItemModifiedChangeEvent -> ProductSearchContract.ProductSearchEvent.withAddedListItem(change.item.name)
                    }
                }
                if (event != null) {
                    emitState(event)
                }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * debounce lets through only the last focus request after userFocusDelay ms of quiet. A failed
     * config fetch falls back to the default config store.
     */
    private fun observeUserFocusRequests(userFocusDelay: Long) {
        interactor.observeContext()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (_, update) -> update.userFocus != null }
            .compose { upstream ->
                upstream.debounce(userFocusDelay, TimeUnit.MILLISECONDS)
            }.flatMapSingle { (session, update) ->
                val userFocus = getExtraOrDefault(update.userFocus, UserFocus.empty)
                interactor.getConfig(session.chainId)
                    .onErrorReturnItem(ConfigFetcher.defaultConfigStore())
                    .map { config -> userFocus to config }
            }.doOnNext { (userFocus, config) ->
                val isSearchEnabled = config.isSearchEnabled()
                emitState(
                    ProductSearchContract.ProductSearchEvent.withUserFocusConfig(
                        userFocus,
                        config.isScanEnabled(),
                        isSearchEnabled
                    )
                )
            }.flatMapCompletable { (userFocus, _) ->
                if (userFocus.requiresAccount()) {
                    interactor.fetchUserAccount()
                        .doOnSuccess { emitState(ProductSearchContract.ProductSearchEvent.withShowAccount()) }
                        .ignoreElement()
                        .onErrorComplete()
                } else {
                    Completable.complete()
                }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Unknown sessions are ignored. A failed store fetch passes a null storeId. Failed available
     * filters still emit an empty list, and failed selected filters leave every group with no
     * options chosen.
     */
    private fun listenForProductChanges() {
        interactor.observeProductFilterRequests()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, _) -> !session.isUnknown() }
            .flatMapSingle { (session, request) ->
                interactor.fetchFavoriteStore(session.userId)
                    .toValueOrError()
                    .map { store -> Triple(session, request, store) }
            }.flatMapSingle { (session, request, store) ->
                Single.zip(
                    interactor.fetchAvailableFilters(session.userId, session.chainId, request.filterIdentifier)
                        .toValueOrError(),
                    interactor.fetchSelectedFilters(
                        session.userId,
                        session.chainId,
                        request.filterIdentifier,
                        store.valueOrNull?.storeId,
                        true
                    ).toValueOrError(),
                    BiFunction { availableFilters: ValueOrError<List<PreviewProduct>>,
                                 selectedFilters: ValueOrError<List<PreviewProduct>> ->
                        Triple(availableFilters, selectedFilters, request)
                    }
                )
            }.doOnNext { (availableFilters, selectedFilters, request) ->
                val filterGroups = availableFilters.valueOrNull?.map { filter ->
                    val selectedOptions = selectedFilters.valueOrNull
                        ?.firstOrNull { it.id == filter.id }
                        ?.options
                        ?.toSet()
                        ?: emptySet()
                    filter.toFilterGroup(selectedOptions)
                }
                // onFiltersShown runs before the filters event is emitted.
                interactor.onFiltersShown(request.source)
                emitState(
                    ProductSearchContract.ProductSearchEvent.withProductFilters(
                        filterGroups ?: emptyList(),
                        request.filterIdentifier
                    )
                )
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * A failed context fetch falls back to ConnectivityState(false). The focus event is emitted
     * only when the banner should show.
     */
    private fun checkInternetConnection(userFocus: UserFocus) {
        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.fetchUserSessionContext(session.userId)
                    .map { context -> context.connectivityState }
                    .onErrorReturnItem(ConnectivityState(false))
                    .map { connectivityState -> connectivityState.shouldShowBanner to userFocus }
            }
            .subscribe { (showBanner, focus) ->
                if (showBanner) {
                    emitState(ProductSearchContract.ProductSearchEvent.withUserFocus(true, focus.toFocusTarget()))
                }
            }.addTo(disposables)
    }

    private fun observeUserStatus() {
        interactor.observeUserStatus()
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, _) -> !session.isUnknown() }
            .filter { (_, status) -> status is UserStatus.Changed }
            .map { (_, status) -> status as UserStatus.Changed }
            .doOnNext { change ->
                emitState(ProductSearchContract.ProductSearchEvent.withUserStatus(change.status))
            }.subscribe()
            .addTo(disposables)
    }

    private fun checkSearchEligibility() {
        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.getConfig(session.chainId)
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    private fun observeVersionCheckResults() {
        interactor.observeVersionCheckResults()
            .handleVersionCheckResults()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * onErrorComplete sits before doOnComplete, so withLoggedOut(true) is emitted even when
     * starting the anonymous session fails. Each positive count starts a session, and the
     * resulting completables are merged.
     */
    private fun observeAnonymousUserSessions() {
        interactor.observeContext()
            .sessionCounts()
            .filter { count -> count > 0 }
            .flatMapCompletable {
                interactor.startAnonymousSession(UserKind.anonymousFocus())
                    .onErrorComplete()
                    .doOnComplete {
                        emitState(ProductSearchContract.ProductSearchEvent.withLoggedOut(true))
                    }
            }.subscribe()
            .addTo(disposables)
    }

    private fun checkAppVersion() {
        interactor.checkAppVersion()
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * A required update takes precedence over a recommended one. The method returns null when
     * neither applies, and nothing is emitted.
     */
    private fun handleLaunchEvent(result: VersionCheckResult): Unit? {
        return when {
            result.isRequiredUpdate() -> ProductSearchContract.ProductSearchEvent.withVersionCheck1()
            result.isRecommendedUpdate() -> ProductSearchContract.ProductSearchEvent.withVersionCheck2()
            else -> null
        }?.run {
            emitState(this)
        }
    }

    private fun attachUserAccount(
        registrationExtras: Observable<RegistrationExtras>
    ): Observable<Pair<RegistrationExtras, UserAccount>> {
        return registrationExtras
            .flatMapSingle { tsmcRegistrationExtras ->
                interactor.fetchUserAccount()
                    .toValueOrError()
                    .map { userAccount -> tsmcRegistrationExtras to userAccount }
            }
            .filter { (_, userAccount) -> userAccount.isSuccess }
            .map { (tsmcRegistrationExtras, userAccount) -> tsmcRegistrationExtras to userAccount.value }
    }

    private fun observeAnonymousAccess() {
        interactor.observeContext()
            .filter { update -> update.isLoggedOut() }
            .flatMapCompletable {
                interactor.setAnonymousMode(false)
            }.subscribe()
            .addTo(disposables)
    }

    private fun observeBirthDateChanges() {
        interactor.observeContext()
            .filter { update -> update.isBirthDateRequired() }
            .doOnNext {
                emitState(ProductSearchContract.ProductSearchEvent.withShowBirthDatePicker())
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * The three lookups run one after another per session. Registration extras are wrapped, so a
     * failed fetch does not end the stream.
     */
    private fun Observable<SessionInfo>.withLoggedInAndTSMCRegistrationExtras():
        Observable<Triple<SessionInfo, Boolean, ValueOrError<RegistrationExtras>>> {
        return flatMapSingle { session ->
            interactor.fetchBaseUrl()
                .map { baseUrl -> session to baseUrl }
        }.flatMapSingle { (session, baseUrl) ->
            interactor.isLoggedIn(session.userId, baseUrl)
                .map { isLoggedIn -> session to isLoggedIn }
        }.flatMapSingle { (session, isLoggedIn) ->
            interactor.fetchRegistrationExtras()
                .toValueOrError()
                .map { registrationExtras -> Triple(session, isLoggedIn, registrationExtras) }
        }
    }

    /**
     * Setup data is offered only when the biometric status is above 0. Id/password requests supply
     * their own credentials, and other requests read them from the user account. A failed account
     * fetch yields nulls, and then nothing is emitted.
     */
    private fun observeIdentityVerification() {
        interactor.observeLoginState()
            .filter { event -> isIdentityLoginEvent(event) }
            .map { event -> event.getLoginRequest() }
            .flatMapSingle { request ->
                interactor.biometricStatus()
                    .map { status -> status to request }
            }
            .filter { (status, _) -> status > 0 }
            .flatMapSingle { (_, request) ->
                interactor.createBiometricCipher()
                    .map { cipher -> cipher to request }
            }
            .flatMapSingle { (cipher, request) ->
                if (request is IdPasswordLoginRequest) {
                    Single.just(Triple<Cipher, String?, String?>(cipher, request.username, request.password))
                } else {
                    interactor.fetchUserAccount()
                        .toValueOrError()
                        .map { userAccount ->
                            Triple<Cipher, String?, String?>(
                                cipher,
                                userAccount.valueOrNull?.username,
                                userAccount.valueOrNull?.password
                            )
                        }
                }
            }.doOnNext { (cipher, username, password) ->
                if (username != null && password != null) {
                    emitState(ProductSearchContract.ProductSearchEvent.withBiometricSetupData(cipher, username, password))
                }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Sessions for which isAnonymous holds emit their store here. A session is dropped only if
     * isAnonymousUser holds.
     */
    private fun Observable<SessionInfo>.handleAnonymousSessions(): Observable<SessionInfo> {
        return flatMapSingle { session ->
            if (session.isAnonymous()) {
                interactor.fetchFavoriteStore(session.userId)
                    .toValueOrError()
                    .doOnSuccess { store ->
                        emitState(ProductSearchContract.ProductSearchEvent.withSelectedStore(store.valueOrNull))
                    }
                    .map { session }
            } else {
                Single.just(session)
            }
        }.filter { session -> !session.isAnonymousUser() }
    }

    /**
     * This stream acts on three cases. A started login failure resets the "unknown" user focus and
     * reports the failure. A completed failure applies the error modification. A completed login
     * request for a new account applies the same modification to "unknown".
     */
    private fun observeLoginAttempts(accountCreationErrorUserFocusModification: (UserFocus) -> UserFocus) {
        interactor.observeLoginState()
            .filterSyncStatus(SyncEvent.createLoginFailure(), SyncEvent.createLoginRequest())
            .observeUnknownUserState()
            .filter { event -> event.isCompleted }
            .doOnNext { event ->
                if (event.type == SyncEvent.createLoginFailure()) {
                    interactor.updateUser("unknown") { userFocus ->
                        accountCreationErrorUserFocusModification(userFocus)
                    }
                }
            }
            .filterSyncStatus(SyncEvent.createLoginRequest())
            .flatMapSingle {
                interactor.fetchRegistrationExtras().toValueOrError()
            }
            .doOnNext { registrationExtras ->
                if (registrationExtras.isSuccess && !registrationExtras.value.isExistingUser) {
                    interactor.updateUser("unknown") { userFocus ->
                        accountCreationErrorUserFocusModification(userFocus)
                    }
                }
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Existing users report a store summary and stop here. Only new registrations continue
     * downstream.
     */
    private fun observeStoreSummary(registrationExtras: Observable<RegistrationExtras>): Observable<RegistrationExtras> {
        return registrationExtras.doOnNext { tsmcRegistrationExtras ->
            if (tsmcRegistrationExtras.isExistingUser) {
                emitState(ProductSearchContract.ProductSearchEvent.withStoreSummary(true))
            }
        }.filter { tsmcRegistrationExtras -> !tsmcRegistrationExtras.isExistingUser }
    }

    /**
     * A failed store fetch emits a null store and the error is swallowed.
     */
    override fun userRequestedOnStart() {
        interactor.withCurrentSession { session ->
            interactor.fetchFavoriteStore(session.userId)
        }
            .doOnSuccess { (_, store) ->
                emitState(ProductSearchContract.ProductSearchEvent.withSelectedStore(store))
            }
            .doOnError {
                emitState(ProductSearchContract.ProductSearchEvent.withSelectedStore(null))
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    override fun onCloseClicked() {
        emitState(ProductSearchContract.ProductSearchEvent.withLoggedOut(false))
        interactor.startRegistration(2)
    }

    override fun onSkipClicked() {
        interactor.clearSession()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
        // This subscription is not added to disposables, so onDispose does not cancel it.
        interactor.clearBiometrics()
            .onErrorComplete()
            .subscribe(createSilentObserver())
    }

    override fun userRequestedInitiateSearch(
        defaultUserFocus: UserFocus,
        globalSearchContextId: String,
        productSearchContextId: String,
        storeSearchContextId: String
    ) {
        interactor.withCurrentSession { session ->
            interactor.fetchUserFocus(session.userId, defaultUserFocus)
        }
            .subscribe { (_, userFocus) ->
                when (userFocus.searchContextId) {
                    null -> emitState(ProductSearchContract.ProductSearchEvent.withShowMainScreen())
                    globalSearchContextId -> {
                        emitState(ProductSearchContract.ProductSearchEvent.withShowMainScreen())
                    }

                    productSearchContextId -> {
                        emitState(ProductSearchContract.ProductSearchEvent.withShowMainScreen())
                    }

                    storeSearchContextId -> Unit

                    else -> Logger.warn(
                        "recieved unknown searchContextId for userRequestedInitiateSearch ${userFocus.searchContextId}"
                    )
                }
            }.addTo(disposables)
    }

    /**
     * The skip confirmation is offered only to unknown users. Any other session is logged instead.
     */
    override fun onBirthDateSkipped() {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                if (session.isUnknown()) {
                    emitState(ProductSearchContract.ProductSearchEvent.withSkipLoginConfirmation())
                } else {
                    Logger.error("attempted skip login and registration when not unknown user")
                }
            }.subscribe()
            .addTo(disposables)
    }

    override fun userRequestedSearch(
        query: String,
        defaultUserFocus: UserFocus,
        storeSearchContextId: String,
        productSearchContextId: String,
        listSearchContextId: String,
        globalSearchContextId: String
    ) {
        interactor.withCurrentSession { session ->
            interactor.fetchUserFocus(session.userId, defaultUserFocus)
        }
            .flatMap { (session, userFocus) ->
                storeNameFor(session, false)
                    .map { storeName -> Triple(session, userFocus, storeName) }
            }
            .subscribe { (session, userFocus, storeName) ->
                when (userFocus.searchContextId) {
                    // storeNameFor never fails, so a failed name fetch also leads here as an empty
                    // name.
                    storeSearchContextId -> if (storeName.isEmpty()) {
                        emitState(ProductSearchContract.ProductSearchEvent.withShowStoreSelection())
                    }

                    // In the list context the query is stored through saveStoreId.
                    listSearchContextId -> interactor.saveStoreId(session.userId, query)

                    else -> emitState(ProductSearchContract.ProductSearchEvent.withShowMainScreen())
                }
            }.addTo(disposables)
    }

    /**
     * The store result is discarded. Filters are cleared with an empty list whenever a session
     * resolves.
     */
    override fun userRequestedClearFilters(filterIdentifier: String) {
        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.fetchFavoriteStore(session.userId).toValueOrError()
            }
            .map { store -> store.isSuccess }
            .subscribe { _ ->
                onFiltersApplied(emptyList(), filterIdentifier)
            }.addTo(disposables)
    }

    override fun userRequestedBiometricSetup(biometricSetupData: ProductSearchContract.BiometricSetupData) {
        interactor.setUpBiometrics(
            biometricSetupData.cipher,
            biometricSetupData.username,
            biometricSetupData.password
        ).subscribeWith(object : DisposableCompletableObserver() {
            override fun onComplete() {
                emitState(ProductSearchContract.ProductSearchEvent.withBiometricSetupCompleted())
            }

            override fun onError(e: Throwable) {
                emitState(ProductSearchContract.ProductSearchEvent.withBiometricSetupFailed())
            }
        }).addTo(disposables)
    }

    /**
     * The staged-query events below are emitted straight away. The clear-search event, when it
     * applies, arrives later from the async lookup.
     */
    override fun userModifiedStagedQuery(
        stagedQuery: String,
        defaultUserFocus: UserFocus,
        productSearchContextId: String
    ) {
        interactor.withCurrentSession { session ->
            interactor.fetchUserFocus(session.userId, defaultUserFocus)
        }
            .subscribe { (_, userFocus) ->
                if (userFocus.searchContextId == productSearchContextId && stagedQuery.isEmpty()) {
                    emitState(ProductSearchContract.ProductSearchEvent.withClearSearch())
                }
            }.addTo(disposables)
        if (stagedQuery.isNotEmpty()) {
            emitState(ProductSearchContract.ProductSearchEvent.withStagedQuery())
        } else {
            emitState(ProductSearchContract.ProductSearchEvent.withEmptyStagedQuery())
        }
    }

    override fun userRequestedFocusRefresh(defaultUserFocus: UserFocus) {
        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.loadUserFocus(session.userId, defaultUserFocus)
                    .onErrorReturnItem(defaultUserFocus)
            }
            .doOnSuccess { userFocus ->
                if (userFocus.isFocusOverridden()) {
                    emitState(ProductSearchContract.ProductSearchEvent.withFocusReset())
                }
            }
            .ignoreElement()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * With checking off, empty sort options are emitted at once. With checking on, failed lookups
     * fall back to ConnectivityState(false) and to the default focus.
     */
    override fun userRequestedConnectionCheck(checkConnection: Boolean, defaultUserFocus: UserFocus) {
        if (checkConnection) {
            interactor.getCurrentSession()
                .flatMap { session ->
                    interactor.fetchUserSessionContext(session.userId)
                        .map { context -> context.connectivityState }
                        .onErrorReturnItem(ConnectivityState(false))
                        .map { connectivityState -> connectivityState.shouldShowBanner }
                        .flatMap { showError ->
                            interactor.loadUserFocus(session.userId, defaultUserFocus)
                                .onErrorReturnItem(defaultUserFocus)
                                .map { userFocus -> showError to userFocus }
                        }
                }
                .subscribe { (showError, userFocus) ->
                    if (showError) {
                        emitState(ProductSearchContract.ProductSearchEvent.withUserFocus(false, userFocus.toFocusTarget()))
                    }
                }.addTo(disposables)
        } else {
            emitState(ProductSearchContract.ProductSearchEvent.withEmptySortOptions())
        }
    }

    override fun userRequestedSync() {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.syncUser(session.userId)
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Errors from clearSignUp are ignored, so anonymous mode is still set afterwards.
     */
    override fun userCompletedSignUp() {
        AnalyticsClient.setSignupCompleteCount()
        interactor.clearSignUp()
            .onErrorComplete()
            .andThen(interactor.setAnonymousMode(true))
            .subscribe()
            .addTo(disposables)
    }

    /**
     * The session context and the resolved focus are fetched together. Focuses that are not search
     * focuses are reset before the new focus is saved.
     */
    override fun userNavigatedToTab(
        tab: Int,
        defaultUserFocus: UserFocus,
        storeSearchContextId: String,
        productSearchContextId: String
    ) {
        interactor.getCurrentSession()
            .flatMap { session ->
                Single.zip(
                    interactor.fetchUserSessionContext(session.userId),
                    interactor.resolveUserFocus(tab, defaultUserFocus),
                    BiFunction { userSessionContext: UserSessionContext, userFocus: UserFocus ->
                        Triple(session, userSessionContext, userFocus)
                    }
                )
            }
            .subscribe { (session, userSessionContext, focus) ->
                var userFocus = focus
                if (!userFocus.isSearchFocus()) {
                    interactor.resetUserFocus(session.userId)
                }
                // Only the store and product contexts take a stored query. Other contexts keep the
                // focus as resolved.
                when (userFocus.searchContextId) {
                    storeSearchContextId -> {
                        userFocus = userFocus.withSearchQuery(
                            userSessionContext.getStoreMarkers(StoreSearchContext(session.userId)).searchQuery
                        )
                    }

                    productSearchContextId -> {
                        userFocus = userFocus.withSearchQuery(userSessionContext.productSearchQuery())
                    }
                }
                // Only the saved focus carries the UP_ENABLED_OVERRIDE extra. The connectivity
                // check below gets the focus without it.
                val userFocusWithOverride = userFocus.copy(
                    extras = mapOf("com.caltano.tsmc.userfocus.UP_ENABLED_OVERRIDE" to 0)
                )
                interactor.setUserFocus(session.userId, userFocusWithOverride)
                checkInternetConnection(userFocus)
            }.addTo(disposables)
    }

    override fun userRequestedStoreSelection() {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.startStoreSelection(session.userId, session.chainId, emptyMap())
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * A null link or one that DeepLink.parse rejects is dropped silently.
     */
    override fun userRequestedDeepLink(link: String?) {
        if (link == null) {
            return
        }
        val deepLink = try {
            DeepLink.parse(link)
        } catch (e: Exception) {
            return
        }
        val filterIdentifier = deepLink.getFilterIdentifier()
        val sortDimension = deepLink.getSortDimension()
        val redirectPath = deepLink.getRedirectPath()
        val offerId = deepLink.getOfferId()
        val offerType = deepLink.getOfferType()
        val filters = deepLink.getFilters()
        val searchContextId = deepLink.getSearchContextId()
        // A redirect path takes precedence. Filters and sort options are applied only when the
        // link has no redirect, and each needs both of its values present.
        val handling = if (redirectPath == null) {
            interactor.getCurrentSession()
                .doOnSuccess { _ ->
                    if (filterIdentifier != null && filters != null) {
                        onFiltersApplied(filters, filterIdentifier)
                    }
                    if (offerType != null && sortDimension != null) {
                        onSortOptionSelected(offerType, sortDimension)
                    }
                }
                .ignoreElement()
        } else {
            // A failing redirect is logged and then completes, so the subscription does not end in
            // error.
            interactor.openRedirect(redirectPath)
                .doOnError { Logger.warn("Unable to open $redirectPath") }
                .onErrorComplete()
        }
        handling.subscribe()
            .addTo(disposables)
    }

    override fun requestedManageAccount() {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.openManageAccount(session.userId)
            }.subscribe()
            .addTo(disposables)
    }

    /**
     * Only the list context saves the query. Every other context returns without work.
     */
    override fun onQueryChanged(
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
                interactor.saveStoreId(session.userId, query)
            }.subscribe()
            .addTo(disposables)
    }

    override fun onFiltersApplied(filters: List<PreviewProduct>, filterIdentifier: String) {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.saveProductFilters(session.userId, session.chainId, filterIdentifier, filters)
                emitState(ProductSearchContract.ProductSearchEvent.withCloseFilters())
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * The sort dimension is checked before the request type. Either failure emits error type 0 and
     * saves nothing.
     */
    override fun onSortOptionSelected(type: String, sortDimension: String) {

        val validSortOptions = setOf(
            "ExpiresSoon",
            "MostClipped",
            "MostSavings",
            "NewestFirst",
            "TopDeals"
        )

        if (sortDimension !in validSortOptions) {
            emitState(ProductSearchContract.ProductSearchEvent.withErrorType0())
            return
        }

        val validRequestTypes = setOf(
            "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST",
            "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST",
            "com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST",
            "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST"
        )

        if (type !in validRequestTypes) {
            emitState(ProductSearchContract.ProductSearchEvent.withErrorType0())
            return
        }

        // The session value is unused, so the selection is saved only once a current session
        // resolves.
        interactor.getCurrentSession()
            .subscribe { _ ->
                interactor.saveSortSelection(type, sortDimension)
            }.addTo(disposables)
    }

    /**
     * The name is trimmed, so "  " becomes "". Any fetch failure also gives "". With
     * isErrorIfEmpty set, the thrown IllegalStateException is caught by the second
     * onErrorReturnItem. So this Single always succeeds with "" for an empty name and never ends
     * in error.
     */
    fun storeNameFor(session: SessionInfo, isErrorIfEmpty: Boolean): Single<String> {
        return interactor.fetchStoreName(session.userId, "")
            .map { storeName -> storeName.trim() }
            .onErrorReturnItem("")
            .doOnSuccess { storeName ->
                if (isErrorIfEmpty && storeName.isEmpty()) {
                    // This exception never leaves the method; the onErrorReturnItem below turns it
                    // back into "".
                    throw IllegalStateException()
                }
            }.onErrorReturnItem("")
    }

    override fun onRecheckRequested() {
        emitState(ProductSearchContract.ProductSearchEvent.withLoggedOut(false))
        interactor.startRegistration(1)
    }

    override fun onCreateAccount(
        accountCreationSuccessUserFocusModification: (UserFocus) -> UserFocus,
        accountCreationErrorUserFocusModification: (UserFocus) -> UserFocus,
        initialSessionTimeout: Long,
        userFocusDelay: Long,
        connectivityThrottle: Long,
        defaultUserFocus: UserFocus,
        listSearchContextId: String
    ) {
        // Each call subscribes one stream into disposables. Streams that emit synchronously on
        // subscribe can send events before the view is listening.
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
     * Only started failure events act here. Completed ones pass through untouched for the later
     * steps.
     */
    private fun Observable<SyncEvent>.observeUnknownUserState(): Observable<SyncEvent> {
        return doOnNext { event ->
            if (event.isStarted && event.type == SyncEvent.createLoginFailure()) {
                interactor.updateUser("unknown") { UserFocus.empty }
                emitState(ProductSearchContract.ProductSearchEvent.withLoginFailed())
            }
        }
    }

    /**
     * Only Completed states that carry a result are handled. Every state passes through unchanged.
     */
    private fun Observable<VersionCheckResult.State>.handleVersionCheckResults(): Observable<VersionCheckResult.State> {
        return doOnNext { state ->
            (state as? VersionCheckResult.Completed)?.result?.let { result ->
                handleLaunchEvent(result)
            }
        }
    }

    override fun onViewReady() {}

    override fun userDismissedLogin() {
        emitState(ProductSearchContract.ProductSearchEvent.withLoggedOut(false))
    }

    override fun userSelectedBirthDate(date: LocalDate) {
        interactor.saveBirthDate(date.toBirthDate())
    }

    override fun userDismissedError() {
        emitState(ProductSearchContract.ProductSearchEvent.withErrorType0())
    }

    override fun userClosedFilters() {
        emitState(ProductSearchContract.ProductSearchEvent.withCloseFilters())
    }

    override fun userRequestedStoreDetails() {
        emitState(ProductSearchContract.ProductSearchEvent.withShowStoreDetails())
    }

    override fun userDismissedPrompt() {
        interactor.dismissPrompt()
    }

    override fun userRequestedMenu() {
        emitState(ProductSearchContract.ProductSearchEvent.withShowMenu())
    }

    override fun getLoadingState(): Observable<ProductSearchContract.ProductSearchEvent> = events

    override fun userRequestedLogin() {
        emitState(ProductSearchContract.ProductSearchEvent.withShowLogin())
    }

    fun emitState(event: ProductSearchContract.ProductSearchEvent) {
        events.onNext(event)
    }

    override fun userRequestedAccount() {
        emitState(ProductSearchContract.ProductSearchEvent.withShowAccount())
    }

    override fun userSelectedTab(index: Int) {
        emitState(ProductSearchContract.ProductSearchEvent.withSelectedTab(index))
    }

    /**
     * Once the composite is disposed, RxJava disposes anything added to it later straight away.
     * Subscriptions made by view callbacks after this point are cancelled at once.
     */
    override fun onDispose() {
        disposables.dispose()
    }

    override fun setSearchVisible(overrideAdContext: String) {
        interactor.setOverrideAdContext(overrideAdContext)
    }
}
