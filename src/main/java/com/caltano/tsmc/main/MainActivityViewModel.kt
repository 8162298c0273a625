package com.caltano.tsmc.main

import com.caltano.feature.products.ui.android.FilterProductView
import androidx.lifecycle.ViewModel
import app.core2.AppDataSource
import app.core2.UserFocus
import app.di5.identityAuthority
import app.data.SessionInfo
import app.data.StringProvider
import app.data.isAnonymous
import app.data.isUuid
import app.rx.UserSessionDataSource
import app.offers5.SEARCH_OFFER_SORT_OPTIONS_REQUEST_KEY
import app.session.hasRegistrationExtras
import app.session.isBirthDatePending
import app.session.readRegistrationExtras
import app.session.setBirthDate
import app.session.toBirthDate
import com.caltano.tsmc.main.model.MainEvent
import com.caltano.tsmc.main.model.StoreButtonState
import identity.data.rx.TokenFetcher
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import sysnify.com.luckyrelationshop.R
import userfocus.searchQuery
import userfocus.withSearchTerm
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/**
 * State of the main screen that outlives the activity: the MotionLayout state it shows and the
 * events it is to render.
 */
class MainActivityViewModel(
    private val sessionStore: AppDataSource,
    // The identity services' root (app.di5's identityAuthority), as the identity module keys its tokens.
    private val identityRoot: StringProvider,
    private val tokenFetcher: TokenFetcher?,
    initialSessionTimeout: Long = 500L,
    private val userSessions: UserSessionDataSource? = null,
    private val searchView: ProductSearchContract.ProductSearchView? = null,
) : ViewModel() {

    /** The MotionLayout state of the main screen; the splash until the first event moves it on. */
    var state: Int = R.id.mainSplashState

    /** The store button last applied, re-applied when the activity is recreated. */
    var storeButtonState: StoreButtonState? = null

    /** The toolbar last applied, re-applied without animation when the activity is recreated. */
    var toolbarConfig: ToolbarConfig? = null

    data class ToolbarConfig(val focus: UserFocus, val showEndIcon: Boolean, val isInteractive: Boolean)

    // The last event is replayed to an activity that subscribes again (after a stop or a
    // recreation) until setEvent reports it rendered.
    private val events = BehaviorSubject.create<MainEvent>()

    // What stands in the subject once the last event has been rendered; rendering it changes
    // nothing, so it is never replaced again.
    private val rendered = MainEvent()

    // The rest of the session handling (store selection, sign-in attempts) runs in MainPresenter
    // (subscribeToSearch's onReady); its request for a store selection shows the store search.
    private val initialSession: Disposable = handleInitialSession(initialSessionTimeout)
        .subscribe { loggedIn -> showSession(loggedIn) }

    /**
     * Later sessions of another user, as MainPresenter.observeSessionChanges: a sign-in or a
     * sign-out changes the session's user, and the screen follows its logged-in state.
     */
    private val sessionChanges: Disposable = sessionStore.observe().asObservable()
        .startWith(rxSingle { sessionStore.getSession() }.toObservable())
        .distinctUntilChanged { old, new -> old.userId == new.userId }
        .skip(1)
        .concatMapSingle { session -> rxSingle { identityBaseUrl() }.flatMap { isLoggedIn(session, it) } }
        .subscribe { loggedIn -> showSession(loggedIn) }

    private fun showSession(loggedIn: Boolean) = synchronized(events) {
        events.onNext(if (loggedIn) MainEvent(showMainScreen = true) else MainEvent(showLoggedOut = true))
    }

    /**
     * Resolves whether the starting session is signed in, as MainPresenter.handleInitialSession
     * does: an anonymous session counts as signed in without a check, a uuid session is signed in
     * while a token can be fetched for it, every other session is signed out. The answer arrives
     * after the later of the lookup and [timeout] ms, so the splash shows at least that long.
     */
    private fun handleInitialSession(timeout: Long): Single<Boolean> {
        val session = rxSingle { sessionStore.getSession() }
        val baseUrl = rxSingle { identityBaseUrl() }
        val loginStatus = Single.zip(session, baseUrl, BiFunction { s: SessionInfo, url: String -> s to url })
            .flatMap { (session, baseUrl) -> isLoggedIn(session, baseUrl) }
        val timeoutSignal = Completable.timer(timeout, TimeUnit.MILLISECONDS, Schedulers.computation())
            .toSingleDefault(timeout)
        return Single.zip(loginStatus, timeoutSignal, BiFunction { loggedIn: Boolean, _: Long -> loggedIn })
    }

    private suspend fun identityBaseUrl() = identityRoot.fetchString()

    private fun isLoggedIn(session: SessionInfo, baseUrl: String): Single<Boolean> =
        if (session.isAnonymous()) {
            Single.just(true)
        } else if (session.isUuid()) {
            // Without a token source no token is valid.
            tokenFetcher?.fetchToken(session.userId, baseUrl, -1)?.map { true }?.onErrorReturnItem(false)
                ?: Single.just(false)
        } else {
            Single.just(false)
        }

    /**
     * A birth date asked for during sign-up (the register form's birth-date fields) opens the
     * picker, as MainPresenter.observeBirthDateChanges; the picked date goes to the sign-up's
     * registration extras.
     */
    private val birthDateRequests: Disposable? = userSessions?.observeChanges()
        ?.filter { it.isBirthDatePending() }
        ?.subscribe { synchronized(events) { events.onNext(MainEvent(showBirthDatePicker = true)) } }

    /**
     * A new store in the sign-up's registration extras (what the registration's store search keeps
     * on Continue, as MainPresenter.observeTSMCUserRegistration follows them) shows account creation.
     */
    private val registrationStores: Disposable? = userSessions?.observeChanges()
        ?.filter { it.hasRegistrationExtras() }
        ?.filter { update ->
            val store = update.current.readRegistrationExtras()?.storeSummary
            store != null && store != update.previous.readRegistrationExtras()?.storeSummary
        }
        ?.subscribe { synchronized(events) { events.onNext(MainEvent(showRegistrationComplete = true)) } }

    fun onBirthDateSet(date: LocalDate?) {
        date?.let { userSessions?.setBirthDate(it.toBirthDate()) }
    }

    /**
     * Starts the main screen's presenter (MainPresenter behind [searchView]): a focus that an account
     * creation hands back keeps its search term only as [queryText] gives it and when [acceptQuery]
     * takes it; focus requests wait [debounceMs], connectivity changes are throttled to [timeoutMs],
     * [focus] is the focus shown while offline and [screenName] the list's search context.
     */
    fun subscribeToSearch(
        queryText: (String) -> String,
        acceptQuery: (String) -> Boolean,
        debounceMs: Long,
        timeoutMs: Long,
        focus: UserFocus,
        screenName: String
    ) {
        val searchTerm = { userFocus: UserFocus ->
            val term = userFocus.searchQuery?.let(queryText)
            if (term != null && acceptQuery(term)) userFocus.withSearchTerm(term) else userFocus
        }
        searchView?.onReady(searchTerm, searchTerm, config = debounceMs, blocklistMerger = timeoutMs, listener = focus, tag = screenName)
    }

    /** The toolbar's error state: the presenter shows the logged-in state for it. */
    fun setSearchSource(showError: Boolean, focus: UserFocus) {
        searchView?.showLoggedInState(showError, focus)
    }

    /**
     * A destination was shown: the presenter resolves its focus (with [focus] as the default) and hands it to the
     * user's focus, whose configuration (the chain's remote configuration) then gives the toolbar.
     */
    fun onDestinationChanged(destinationId: Int, focus: UserFocus, storeSearchScreenName: String, productSearchScreenName: String) {
        searchView?.showStoreSummary(destinationId, focus, storeSearchScreenName, productSearchScreenName)
    }

    /** Back pressed while the screen holds it: the presenter navigates back when the user's focus overrides it. */
    fun backPress(focus: UserFocus) {
        searchView?.showUserFocus(focus)
    }

    /** A tab reselected at its root: the presenter asks for the main content of the user's session. */
    fun popToStart() {
        searchView?.showSearchResults()
    }

    /** The environment switch resets the app: the presenter ends an anonymous session and clears the search history. */
    fun clearUserData() {
        searchView?.showLoginOptions()
    }

    /** The screen came to the front again: the presenter fetches the user's store again. */
    fun onResume() {
        searchView?.refresh()
    }

    /** The toolbar's search entry (its icon, or the input taking focus): the presenter opens the focus's search. */
    fun openSearchEntry(focus: UserFocus, homeScreenName: String, productSearchScreenName: String, storeSearchScreenName: String) {
        searchView?.showFavoriteStoreDialog(focus, homeScreenName, productSearchScreenName, storeSearchScreenName)
    }

    /** The search input's text changed: the presenter shows or hides the clear button. */
    fun setSearchText(text: String, focus: UserFocus, productSearchScreenName: String) {
        searchView?.showSortOptionsSheet(text, focus, productSearchScreenName)
    }

    /**
     * The search input's text after a change, with the last focus's search term: the presenter keeps a list search's query,
     * for the search context of the focus the toolbar shows.
     */
    fun setSearchSubmit(text: String, searchText: String, storeSearchScreenName: String, listScreenName: String, productSearchScreenName: String) {
        searchView?.showStoreDetails(text, toolbarConfig?.focus?.searchContextId.orEmpty(), storeSearchScreenName, listScreenName, productSearchScreenName)
    }

    /** A search submitted from the toolbar: the presenter hands it to the focus's search context. */
    fun setSearchTerm(
        text: String,
        focus: UserFocus,
        storeSearchScreenName: String,
        productSearchScreenName: String,
        listScreenName: String,
        homeScreenName: String
    ) {
        searchView?.showBiometricPrompt(text, focus, storeSearchScreenName, productSearchScreenName, listScreenName, homeScreenName)
    }

    /** The toolbar's clear button: the presenter clears the user's search. */
    fun clearSearch() {
        searchView?.clearSearch()
    }

    /** The logged-out toolbar's skip: the presenter asks for the skip-login confirmation. */
    fun showSkipLogin() {
        searchView?.showSkipLogin()
    }

    /**
     * What the presenter reports and the screen renders: a focus with the remote configuration's search flag
     * (the toolbar), the biometric set-up's prompt after a password check, and the set-up's result;
     * the skip-login confirmation, and the sign-in-required dialog once an anonymous user has
     * attempted a signed-in action (the presenter's anonymous login options); the user's store for the store button, and
     * the store search asked for; the version check's required (1) or recommended (2) update, and the inbox's unread count
     * for the badge; a back navigation that the focus asks for, the error banner (shown, or hidden when no error holds), the
     * search input's clear button, its text (cleared or a staged term), the keyboard, and a list item added or removed.
     */
    private val presenterEvents: Disposable? = searchView?.observe()
        ?.subscribe { event -> synchronized(events) {
            when {
                event.hasUserFocusUpdate() -> events.onNext(
                    MainEvent(
                        updateToolbar = true,
                        toolbarFocus = event.userFocusUpdate,
                        isEndIconVisible = event.searchEnabled,
                        isToolbarInteractive = event.searchEnabled
                    )
                )
                event.hasBiometricSetupData() ->
                    events.onNext(MainEvent(showBiometricPrompt = true, biometricSetupData = event.biometricSetupData))
                event.isBiometricsResultCode1() -> events.onNext(MainEvent(biometricSetupSucceeded = true))
                event.isBiometricsResultCode2() -> events.onNext(MainEvent(biometricSetupFailed = true))
                event.showSkipLoginConfirmation -> events.onNext(MainEvent(showSkipLogin = true))
                event.isShowAnonymousLoginOptions() -> events.onNext(MainEvent(showSignInRequired = true))
                event.hasStoreSummaryUpdate() -> events.onNext(
                    MainEvent(updateStoreButton = true, storeButtonState = StoreButtonState.of(event.storeSummaryUpdate!!))
                )
                event.isShowStoreSearch() -> events.onNext(MainEvent(showStoreSearch = true, favoriteStore = event.getSelectedStore()))
                event.isShowStoreSelection() -> events.onNext(MainEvent(showStoreSearch = true))
                event.isShowMainScreen() -> events.onNext(MainEvent(showProductSearch = true))
                event.isShowBottomSheet() ->
                    events.onNext(MainEvent(showProductFilterSort = true, productFilterSort = event.showProductFilterAndSort))
                event.isProductFilterSheetHidden() -> events.onNext(MainEvent(dismissFilterSort = true))
                event.isVersionCheckValue1() -> events.onNext(MainEvent(showForcedUpgrade = true))
                event.isVersionCheckValue2() -> events.onNext(MainEvent(showRecommendedUpgrade = true))
                event.hasInboxMessageCountUpdate() ->
                    events.onNext(MainEvent(updateInboxBadge = true, inboxUnreadCount = event.inboxMessageCountUpdate))
                event.navigateBack -> events.onNext(MainEvent(navigateBack = true))
                event.error != null -> events.onNext(
                    MainEvent(showErrorBanner = true, isInternetError = event.hasErrorType1(), isNewError = event.isErrorNew())
                )
                // An offers list asked for its sort sheet (the claimed and redeemed lists share the claimed sheet), with
                // the list's current sort.
                event.isOfferSortOptionsRequest() || event.getSortOptionsType() == SEARCH_OFFER_SORT_OPTIONS_REQUEST_KEY ->
                    events.onNext(MainEvent(showOfferSortOptions = true, sortType = event.getSortOptionsType(), currentSortOption = event.getSortOptionsCurrentOption()))
                event.isClaimedOfferSortOptionsRequest() || event.isRedeemedOfferSortOptionsRequest() ->
                    events.onNext(MainEvent(showClaimedSortOptions = true, sortType = event.getSortOptionsType(), currentSortOption = event.getSortOptionsCurrentOption()))
                event.hasSortOptionsNoType() -> events.onNext(MainEvent(hideErrorBanner = true))
                event.isShowCategoryDetails() -> events.onNext(MainEvent(showOffersCategory = true, categoryId = event.getCategoryId()))
                event.isUpdateClearSearchInputEnabled() -> events.onNext(MainEvent(showClearSearch = true))
                event.isUpdateClearSearchInputDisabled() -> events.onNext(MainEvent(hideClearSearch = true))
                event.isClearSearch() -> events.onNext(MainEvent(updateSearchInput = true, searchInputText = ""))
                event.hasStagedSearchTerm() -> events.onNext(MainEvent(updateSearchInput = true, searchInputText = event.stagedSearchTerm))
                event.isSoftKeyboardHidden() -> events.onNext(MainEvent(hideSoftKeyboard = true))
                event.hasAddedListItemName() -> events.onNext(MainEvent(showAddedToast = true, addedItemName = event.getAddedListItemName()))
                event.hasRemovedListItemName() -> events.onNext(MainEvent(showRemovedToast = true, removedItemName = event.getRemovedListItemName()))
            } }
        }

    /** The prompt authenticated the cipher: the presenter keeps the credentials for biometric sign-in. */
    fun setBiometricSetup(data: ProductSearchContract.BiometricSetupData) {
        searchView?.showBiometricSetup(data)
    }

    /** The prompt was dismissed or ended in an error: nothing is kept. */
    fun onBiometricSetupCancelled() = Unit

    /** A link's ad context override (its overrideAdContext parameter) is kept by the main presenter's interactor for the ad requests. */
    fun setFocusIdFromIntent(focusId: String) = searchView?.showRemovedItem(focusId)

    /** A link the app was opened with: the main presenter follows its environment redirect, or its filters and sort. */
    fun setDeepLinkUri(uri: String?) = searchView?.showFavoriteStore(uri)

    /** The toolbar's bell opens the message centre. */
    fun openInbox() = events.onNext(MainEvent(showMessageCenter = true))

    /** The offer sort sheet's submit: the presenter keeps [option] as the sort of the list [sortType] names; the sheet closes. */
    fun applySortOption(sortType: String, option: String) {
        searchView?.showStoreSearch(sortType, option)
        events.onNext(MainEvent(dismissBottomSheet = true))
    }

    /** The offer sort sheet's close button dismisses it. */
    fun dismissSortOptions() = events.onNext(MainEvent(dismissBottomSheet = true))

    /** The product filter sheet's close button dismisses it. */
    fun dismissFilterSort() = events.onNext(MainEvent(dismissFilterSort = true))

    /** The filter sheet's "see results": the presenter saves the checked filters of the search [identifier] and hides the sheet. */
    fun applyProductFilters(sections: List<FilterProductView.FilterSection>, identifier: String) =
        searchView?.showFilteredProducts(sections, identifier)

    /** The filter sheet's "clear": the presenter saves no filters for the search [identifier]. */
    fun clearProductFilters(identifier: String) = searchView?.showSearchTerm(identifier)

    /** The toolbar's scan button: MainActivity opens the scanner. */
    fun scan() = events.onNext(MainEvent(showScanner = true))

    /** The toolbar's overflow icon: the shown list's settings sheet. */
    fun showOverflow() = events.onNext(MainEvent(showListSettings = true))

    /** The store button opens the store search: the presenter's ShowStoreSearch request (its showBirthDatePicker member). */
    fun onStoreButtonClicked() {
        searchView?.showBirthDatePicker()
    }

    /** The store button after a failed load: the presenter fetches the user's store again (refresh). */
    fun retryStoreLoad() {
        searchView?.refresh()
    }

    /** An upgrade dialog's update button opens the app's store page. */
    fun onUpgradeClicked() = events.onNext(MainEvent(openPlayStore = true))

    /** The message centre's inbox changed: the presenter hands its unread count on to the badge. */
    fun setInboxUnreadCount(count: Int) {
        searchView?.showBiometricResult(count)
    }

    /** The skip-login dialog's confirmation: the app goes on in anonymous mode, as the welcome screen's skip. */
    fun skipLogin() {
        setAnonymousMode(true)
    }

    /** The sign-in-required dialog's close button closes it. */
    fun dismissSignInRequired() = events.onNext(MainEvent(dismissDialog = true))

    /**
     * The sign-in-required dialog's sign-in and sign-up buttons: anonymous mode ends, so the
     * session is signed out and the welcome screen (its sign-in and sign-up) shows.
     */
    fun signIn() = leaveAnonymousMode()

    fun signUp() = leaveAnonymousMode()

    private fun leaveAnonymousMode() {
        events.onNext(MainEvent(dismissDialog = true))
        setAnonymousMode(false)
    }

    private fun setAnonymousMode(anonymous: Boolean) {
        rxCompletable { sessionStore.setAnonymousMode(anonymous) }.onErrorComplete().subscribe()
    }

    override fun onCleared() {
        initialSession.dispose()
        sessionChanges.dispose()
        birthDateRequests?.dispose()
        registrationStores?.dispose()
        presenterEvents?.dispose()
        // The presenter's streams end with the screen's state.
        searchView?.clear()
    }

    fun eventObservable(): Observable<MainEvent> = events

    /** Called by the activity once every effect of [event] ran: it is not replayed again. */
    fun setEvent(event: MainEvent) {
        synchronized(events) { if (events.value === event && event !== rendered) events.onNext(rendered) }
    }
}

/**
 * The start's Koin definitions. The session store comes from app.di5.AppModule (PrefsStoreDefinition);
 * the token source comes with part identity.
 */
val mainModule = module {
    // MainPresenter, behind the DelegatingSearchPresenter of app.di5.MainModule, is the view model's searchView.
    viewModel { MainActivityViewModel(get(), get(identityAuthority), getOrNull(), userSessions = getOrNull(), searchView = get<DelegatingSearchPresenter>()) }
    // MainPresenter's interactor, the app's session repository (app.account3.UserSessionRepository, app.di5's
    // billingModule), is app.di5.KoinAppModule's MainContract line.
}
