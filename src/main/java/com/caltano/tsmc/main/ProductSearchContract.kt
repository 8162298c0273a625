/*
 * Defines the contract between a product-search screen and its data layer: a view interface of
 * display commands, an interactor interface of Rx-backed data calls, and an immutable Event value
 * that carries changes between them. Each Event comes from a companion factory that sets one or a
 * few fields and leaves the rest null, false or 0. A consumer then reads it through named
 * predicates, where a null field answers false to both the "on" and the "off" check. Sealed
 * hierarchies and small value types give some fields a closed set of cases. The outer companion
 * pairs a MainPresenter with an interactor and supplies a ConfigMerger as the event stream.
 */
package com.caltano.tsmc.main

import auth.ProfileResponse
import auth.UserAccount
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import com.caltano.feature.products.ui.android.FilterProductView
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.core2.UserFocus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDate
import javax.crypto.Cipher
import model2.AdSlot
import app.net.NetworkErrorUpdate
import offers.model.Offer
import app.products2.CacheKey
import app.products2.ProductIdentifierSource
import app.products2.SearchHistoryMatch
import store.repository.FavoriteStoreIdSource
import app.session.BirthDate
import app.session.RegistrationExtras
import app.settings2.KeyValueStore
import app.store2.StoreSummary
import app.data.SyncEvent
import updates.StateUpdate
import versioncheck.VersionCheckResult

/*
 * MVP contract: view, interactor, event types and factories.
 */
interface ProductSearchContract {

    /**
     * Display commands for the screen. The interface is also a RefreshableSource typed to Event,
     * so one object both takes these calls and is seen as a source of Event values.
     */
    interface ProductSearchView : RefreshableSource<Event> {

        fun showSoftKeyboard()

        fun showFilteredProducts(adSlots: List<AdSlot>, categoryId: String)

        fun showEmptyState()

        fun showVersionCheck()

        fun showLoginScreen()

        fun showProductFilters()

        fun refresh()

        fun clearSearch()

        fun showStoreSearch(searchTerm: String, selectedCategoryId: String)

        fun showLoginOptions()

        fun showOfferList()

        fun navigateBack()

        fun showSortOptions()

        fun showInboxCount()

        /**
         * type and currentOption have the same shape as SortOptionsUpdate's type and
         * currentSelectedOption, but here both are non-null. An update built by
         * withEmptySortOptions therefore has nothing to pass in.
         */
        fun showSortOptionsSheet(type: String, focus: UserFocus, currentOption: String)

        fun showSearchResults()

        fun showFavoriteStore(storeChoiceId: String?)

        fun hideInbox()

        fun showBiometricResult(result: Int)

        fun setBirthDate(birthDate: LocalDate)

        fun showSearchTerm(searchTerm: String)

        /**
         * All five values are plain strings with no defaults, so a caller must supply each one,
         * even an empty one.
         */
        fun showStoreDetails(idnfr: String, name: String, address: String, storeChoiceName: String, newStoreQueryParam: String)

        fun showUserFocus(focus: UserFocus)

        fun showSkipLogin()

        fun showLoggedInState(
            revealContent: Boolean,
            userFocus: UserFocus
        )

        /**
         * Receives the cipher, email and password together as one BiometricSetupData, the same
         * object an Event carries in biometricSetupData.
         */
        fun showBiometricSetup(event: BiometricSetupData)

        fun showBirthDatePicker()

        fun showRemovedItem(listItemName: String)

        fun showFavoriteStoreDialog(
            focus: UserFocus,
            storeChoiceId: String,
            storeChoiceName: String,
            css: String
        )

        fun showStoreList()

        fun showStoreSummary(
            unreadMessageCount: Int,
            featureSettings: UserFocus,
            identifier: String,
            favoriteStore: String
        )

        fun showBiometricPrompt(
            titleResId: String,
            focus: UserFocus,
            identifier: String,
            css: String,
            descriptionResId: String,
            errorMessage: String
        )

        fun showErrorDialog()

        /**
         * delayMillis falls back to 1500 only when the call goes through this interface and omits
         * it. Kotlin forbids an override from declaring its own default, so every implementation
         * inherits this one.
         */
        fun onReady(
            storagePersistenceDialogRepo: Function1<UserFocus, UserFocus>,
            proximitySettingHelper: Function1<UserFocus, UserFocus>,
            delayMillis: Long = 1500L,
            config: Long,
            blocklistMerger: Long,
            listener: UserFocus,
            tag: String
        )
    }

    /**
     * Every field has a default, so Event() is a valid "nothing changed" value. For example,
     * Event() gives false from both isLoggedIn and isLoggedOut because loggedInUpdate stays null.
     * loadingState overrides LoadingState and defaults to 0.
     */
    data class Event(
        val loggedInUpdate: Boolean? = null,
        override val loadingState: Int = 0,
        val userFocusUpdate: UserFocus? = null,
        val showExternalData: EventState? = null,
        val showSkipLoginConfirmation: Boolean = false,
        val navigateBack: Boolean = false,
        val revealContentLoggedIn: Boolean? = null,
        val biometricSetupData: BiometricSetupData? = null,
        val biometricsSetupResult: Int? = null,
        val inboxMessageCountUpdate: Int? = null,
        val sortOptionsUpdate: SortOptionsUpdate? = null,
        val showProductFilterAndSort: ShowProductFilterAndSort? = null,
        val storeSummaryUpdate: FavoriteStoreUpdate? = null,
        val searchEnabled: Boolean? = null,
        val scanEnabled: Boolean? = null,
        private val upEnabledOverride: Boolean? = null,
        val versionCheckUpdate: Int? = null,
        val showAnonymousLoginOptionsUpdate: Boolean? = null,
        val showBirthDatePickerUpdate: Boolean? = null,
        val error: Error? = null,
        val stagedSearchTerm: String? = null,
        val showSoftKeyboard: Boolean? = null,
        val clearSearch: Boolean? = null,
        val updateClearSearchInput: Boolean? = null,
        val listItemUpdate: ListItemUpdate? = null
    ) : LoadingState {

        // Named predicates
        fun isUpdateClearSearchInputDisabled(): Boolean = updateClearSearchInput == false
        /**
         * Is true only when a sort update exists with a null type, as withEmptySortOptions builds
         * it. With no sort update at all, the safe call yields null, and null == true is false.
         */
        fun hasSortOptionsNoType(): Boolean = sortOptionsUpdate?.hasNoType() == true
        /**
         * Is true only for an explicit false, as from withHiddenProductFilterSheet. An event with
         * no filter field answers false here and also from isShowBottomSheet.
         */
        fun isProductFilterSheetHidden(): Boolean = showProductFilterAndSort?.showBottomSheet == false
        fun hasInboxMessageCountUpdate(): Boolean = inboxMessageCountUpdate != null
        fun hasStoreSummaryUpdate(): Boolean = storeSummaryUpdate != null
        fun hasUserFocusUpdate(): Boolean = userFocusUpdate != null

        /**
         * Three predicates in this class compare the sort type with fixed strings: this one,
         * isOfferSortOptionsRequest and isRedeemedOfferSortOptionsRequest. A null or any other
         * type matches none of them.
         */
        fun isClaimedOfferSortOptionsRequest(): Boolean =
            sortOptionsUpdate?.type == "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST"
        /**
         * The version-check predicates each test one exact value from 1 to 3, matching
         * withVersionCheck1 through withVersionCheck3. Any other number, or null, answers false to
         * all three.
         */
        fun isVersionCheckValue3(): Boolean = versionCheckUpdate == 3
        fun isBiometricsResultCode2(): Boolean = biometricsSetupResult == 2
        /**
         * Like every paired predicate here, the logged-in and logged-out checks both read false
         * when revealContentLoggedIn is null.
         */
        fun isRevealContentLoggedIn(): Boolean = revealContentLoggedIn == true
        fun isRevealContentLoggedOut(): Boolean = revealContentLoggedIn == false
        fun isClearSearch(): Boolean = clearSearch == true
        fun isOfferSortOptionsRequest(): Boolean =
            sortOptionsUpdate?.type == "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST"
        fun isShowBottomSheet(): Boolean = showProductFilterAndSort?.showBottomSheet == true
        fun isSoftKeyboardHidden(): Boolean = showSoftKeyboard == false
        fun isLoggedIn(): Boolean = loggedInUpdate == true
        fun isLoggedOut(): Boolean = loggedInUpdate == false
        fun isVersionCheckValue2(): Boolean = versionCheckUpdate == 2
        /**
         * withErrorType0 builds Error(0), which keeps the default isNewError of true. So such an
         * event answers true here, and false to isErrorShowRefreshMessage.
         */
        fun isErrorNew(): Boolean = error?.isNewError == true
        fun isErrorShowRefreshMessage(): Boolean = error?.showRefreshMessage == true
        /**
         * These EventState checks use is tests. At most one of them can be true per event, and
         * none is true when showExternalData is null.
         */
        fun isShowMainScreen(): Boolean = showExternalData is ShowMainScreen
        fun isRedeemedOfferSortOptionsRequest(): Boolean =
            sortOptionsUpdate?.type == "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST"
        fun isShowLoginSheet(): Boolean = showExternalData is ShowLoginSheet
        fun hasStagedSearchTerm(): Boolean = stagedSearchTerm != null
        fun isVersionCheckValue1(): Boolean = versionCheckUpdate == 1
        fun isShowStoreSelection(): Boolean = showExternalData is ShowStoreSelection
        fun isShowLoggedOut(): Boolean = showExternalData is ShowLoggedOut
        fun isShowAnonymousLoginOptions(): Boolean = showAnonymousLoginOptionsUpdate == true
        fun isShowAnonymousLoginOptionsOff(): Boolean = showAnonymousLoginOptionsUpdate == false

        /**
         * Returns null both when the state is not ShowStoreSearch and when it is
         * ShowStoreSearch(null). isShowStoreSearch is what tells those two cases apart.
         */
        fun getSelectedStore(): StoreSummary? = (showExternalData as? ShowStoreSearch)?.selectedStore

        fun isUpdateClearSearchInputEnabled(): Boolean = updateClearSearchInput == true
        fun hasErrorType1(): Boolean = error?.type == 1
        fun hasBiometricSetupData(): Boolean = biometricSetupData != null
        fun isErrorType0(): Boolean = error?.type == 0
        fun isShowCategoryDetails(): Boolean = showExternalData is ShowCategoryDetails
        fun hasShowBirthDatePickerUpdate(): Boolean = showBirthDatePickerUpdate != null

        fun getCategoryId(): String? = (showExternalData as? ShowCategoryDetails)?.categoryId
        /**
         * listItemUpdate holds at most one of the two kinds. So for any event,
         * hasAddedListItemName and hasRemovedListItemName are never both true.
         */
        fun getRemovedListItemName(): String? = (listItemUpdate as? ListItemRemovedUpdate)?.listItemName
        fun getSortOptionsCurrentOption(): String? = sortOptionsUpdate?.currentSelectedOption
        fun getSortOptionsType(): String? = sortOptionsUpdate?.type
        fun hasRemovedListItemName(): Boolean = getRemovedListItemName() != null
        fun isShowSoftKeyboard(): Boolean = showSoftKeyboard == true
        fun isBiometricsResultCode1(): Boolean = biometricsSetupResult == 1
        fun isShowStoreSearch(): Boolean = showExternalData is ShowStoreSearch
        fun hasAddedListItemName(): Boolean = getAddedListItemName() != null
        fun getAddedListItemName(): String? = (listItemUpdate as? ListItemAddedUpdate)?.listItemName

        /**
         * Each factory fills only the fields named in its call; every other field keeps its
         * default.
         */
        companion object {

            fun withShowStoreSearch(selectedStore: StoreSummary?) = Event(showExternalData = ShowStoreSearch(selectedStore))
            fun withRevealContentLoggedIn(revealContentLoggedIn: Boolean) = Event(revealContentLoggedIn = revealContentLoggedIn)
            /**
             * withFavoriteStoreUpdate(null) still yields an event where hasStoreSummaryUpdate is
             * true. Its update reports isConclusiveWithoutStore true and hasStore false.
             */
            fun withFavoriteStoreUpdate(storeSummary: StoreSummary?) = Event(storeSummaryUpdate = ConclusiveFavoriteStoreUpdate(storeSummary))
            fun withInconclusiveStoreUpdate() = Event(storeSummaryUpdate = InconclusiveFavoriteStoreUpdate)
            fun withPendingStoreUpdate() = Event(storeSummaryUpdate = PendingFavoriteStoreUpdate)
            fun withErrorType0() = Event(error = Error(0))
            fun withShowLoginSheet() = Event(showExternalData = ShowLoginSheet)
            fun withBiometricsSetupResult2() = Event(biometricsSetupResult = 2)
            fun withBiometricsSetupResult1() = Event(biometricsSetupResult = 1)
            fun withSkipLoginConfirmation() = Event(showSkipLoginConfirmation = true)
            /**
             * storeSummaryUpdate defaults to null here. For example, withStoreSummary(true) sets
             * only loggedInUpdate, and hasStoreSummaryUpdate stays false.
             */
            fun withStoreSummary(
                loggedIn: Boolean,
                storeSummaryUpdate: FavoriteStoreUpdate? = null
            ) = Event(loggedInUpdate = loggedIn, storeSummaryUpdate = storeSummaryUpdate)
            /**
             * Copies one flag into both loggedInUpdate and revealContentLoggedIn. For example,
             * withLoggedInStoreSummary(false, null) makes isLoggedOut and isRevealContentLoggedOut
             * true together.
             */
            fun withLoggedInStoreSummary(
                loggedIn: Boolean,
                storeSummaryUpdate: FavoriteStoreUpdate?
            ) = Event(loggedInUpdate = loggedIn, revealContentLoggedIn = loggedIn, storeSummaryUpdate = storeSummaryUpdate)
            fun withUpdateClearSearchInputOn() = Event(updateClearSearchInput = true)
            fun withShowMainScreen() = Event(showExternalData = ShowMainScreen)
            fun withSortOptionsUpdate(type: String, currentOption: String) = Event(sortOptionsUpdate = SortOptionsUpdate(type, currentOption))
            fun withSoftKeyboardHidden() = Event(showSoftKeyboard = false)
            /**
             * Makes a SortOptionsUpdate whose type and option are both null. hasSortOptionsNoType
             * is then true, and getSortOptionsType and getSortOptionsCurrentOption both return
             * null.
             */
            fun withEmptySortOptions() = Event(sortOptionsUpdate = SortOptionsUpdate(null, null))
            fun withStagedSearchTerm(term: String) = Event(stagedSearchTerm = term)
            fun withAddedListItem(listItemName: String) = Event(listItemUpdate = ListItemAddedUpdate(listItemName))
            fun withRemovedListItem(listItemName: String) = Event(listItemUpdate = ListItemRemovedUpdate(listItemName))
            fun withVersionCheck1() = Event(versionCheckUpdate = 1)
            fun withShowStoreSelection() = Event(showExternalData = ShowStoreSelection)
            /**
             * The selected category id is stored in ShowProductFilterAndSort.identifier, with
             * showBottomSheet set to true.
             */
            fun withProductFilters(
                productFilterSections: List<FilterProductView.FilterSection>,
                selectedCategoryId: String
            ) = Event(showProductFilterAndSort = ShowProductFilterAndSort(true, selectedCategoryId, productFilterSections))
            fun withVersionCheck3() = Event(versionCheckUpdate = 3)
            fun withShowLoggedOut() = Event(showExternalData = ShowLoggedOut)
            fun withInboxMessageCount(inboxMessageCountUpdate: Int) = Event(inboxMessageCountUpdate = inboxMessageCountUpdate)
            fun withUserFocus(
                userFocus: UserFocus,
                searchEnabled: Boolean,
                scanEnabled: Boolean
            ) = Event(userFocusUpdate = userFocus, searchEnabled = searchEnabled, scanEnabled = scanEnabled)
            /**
             * Only showBottomSheet is passed, so identifier and productFilters stay null.
             */
            fun withHiddenProductFilterSheet() = Event(showProductFilterAndSort = ShowProductFilterAndSort(false))
            fun withVersionCheck2() = Event(versionCheckUpdate = 2)
            /**
             * Always sets type 1, so hasErrorType1 is true and isErrorType0 is false. The two
             * flags pass straight into isNewError and showRefreshMessage.
             */
            fun withError(
                newError: Boolean,
                showRefreshMessage: Boolean
            ) = Event(error = Error(1, newError, showRefreshMessage))
            /**
             * The three values pass into BiometricSetupData unchanged, and hasBiometricSetupData
             * becomes true.
             */
            fun withBiometricSetup(
                cipher: Cipher,
                email: String,
                password: String
            ) = Event(biometricSetupData = BiometricSetupData(cipher, email, password))
            fun withClearSearch() = Event(clearSearch = true)
            fun withShowBirthDatePicker() = Event(showBirthDatePickerUpdate = true)
            fun withNavigateBack() = Event(navigateBack = true)
            fun withShowAnonymousLoginOptions(show: Boolean) = Event(showAnonymousLoginOptionsUpdate = show)
            fun withUpdateClearSearchInputOff() = Event(updateClearSearchInput = false)
        }
    }

    /**
     * Has three cases: inconclusive, pending, and conclusive with an optional store. getStore
     * returns a value only for the conclusive case with a non-null store.
     */
    sealed class FavoriteStoreUpdate {

        fun isInconclusive(): Boolean = this is InconclusiveFavoriteStoreUpdate
        fun isPending(): Boolean = this is PendingFavoriteStoreUpdate
        /**
         * Tells a settled "no store" (ConclusiveFavoriteStoreUpdate(null)) apart from the
         * inconclusive and pending objects, which also have no store.
         */
        fun isConclusiveWithoutStore(): Boolean = this is ConclusiveFavoriteStoreUpdate && value == null
        fun hasStore(): Boolean = getStore() != null

        fun getStore(): StoreSummary? = (this as? ConclusiveFavoriteStoreUpdate)?.value
    }
    object InconclusiveFavoriteStoreUpdate : FavoriteStoreUpdate()
    object PendingFavoriteStoreUpdate : FavoriteStoreUpdate()
    /**
     * The inconclusive and pending cases are singleton objects, so identity and is checks agree.
     * The conclusive case is a data class compared by its value.
     */
    data class ConclusiveFavoriteStoreUpdate(val value: StoreSummary?) : FavoriteStoreUpdate()

    /**
     * Both fields are nullable. A null type means no particular sort request, which hasNoType
     * reports.
     */
    data class SortOptionsUpdate(
        val type: String?,
        val currentSelectedOption: String?
    ) {

        fun hasNoType(): Boolean = type == null
    }

    /**
     * The two value classes wrap a single string. When they are stored in the ListItemUpdate-typed
     * field they are boxed, which is what lets Event tell them apart with as? casts.
     */
    interface ListItemUpdate

    @JvmInline
    value class ListItemAddedUpdate(val listItemName: String) : ListItemUpdate

    @JvmInline
    value class ListItemRemovedUpdate(val listItemName: String) : ListItemUpdate

    /**
     * Every field has a default. Only withProductFilters fills identifier and productFilters; the
     * hidden form leaves them null.
     */
    data class ShowProductFilterAndSort(
        val showBottomSheet: Boolean = false,
        val identifier: String? = null,
        val productFilters: List<FilterProductView.FilterSection>? = null
    )

    /**
     * isNewError defaults to true and showRefreshMessage to false. Error(0) therefore counts as
     * new and shows no refresh message.
     */
    data class Error(
        val type: Int,
        val isNewError: Boolean = true,
        val showRefreshMessage: Boolean = false
    )

    /**
     * Uses the same isNewError default of true as Error, with showError starting at false.
     */
    data class TopSheetState(
        val showError: Boolean = false,
        val isNewError: Boolean = true
    )

    /**
     * Groups the cipher and credentials that enableBiometrics takes as separate arguments.
     */
    data class BiometricSetupData(
        val cipher: Cipher,
        val email: String,
        val password: String
    )

    /**
     * Has six cases, four of them singletons. Only ShowStoreSearch and ShowCategoryDetails carry
     * data, which Event reads through getSelectedStore and getCategoryId.
     */
    sealed class EventState

    object ShowMainScreen : EventState()
    object ShowLoggedOut : EventState()
    data class ShowStoreSearch(
        val selectedStore: StoreSummary?
    ) : EventState()
    data class ShowCategoryDetails(val categoryId: String) : EventState()
    object ShowLoginSheet : EventState()
    object ShowStoreSelection : EventState()

    /**
     * Adds no members of its own; it only fixes MergeStrategy to the Event type.
     */
    interface ProductSearchEventStream :
        MergeStrategy<Event>

    /**
     * Data and side-effect calls for the screen. The Rx-returning ones hand back Single for a
     * single result, Completable for done-or-failed, and Observable for a running stream. The
     * remaining calls return nothing.
     */
    interface ProductSearchInteractor : SessionInteractor {

        fun deleteSearchTerm(searchTerm: String)

        fun saveSearchPage(selectedIndex: Int)

        fun removeFavoriteStore(storeId: String)

        fun observeAccountChanges(): Observable<SyncEvent>

        fun fetchDefaultStores(storeTypeId: String, identifier: String): Single<List<SearchHistoryMatch>>

        /**
         * Overload that saves a finished focus. A caller with a lambda resolves to the
         * function-typed overload below it instead.
         */
        fun updateUserFocus(id: String, focus: UserFocus)

        /** Saves the shopper's focus as [merge] makes it from the kept one (null when none is kept yet). */
        fun updateUserFocus(id: String, merge: (UserFocus?) -> UserFocus)

        fun setUserFocusId(userId: String, focusId: String)

        /** The kept focus takes [categoryName] as its label, the name its toolbar shows. */
        fun setCategoryName(userId: String, categoryName: String)

        fun setSubtext(userId: String, subtext: String)

        /**
         * rememberMe defaults to false when left out. The result arrives as a Single of the login
         * outcome.
         */
        fun isLoggedIn(email: String, password: String, rememberMe: Boolean = false): Single<Boolean>

        fun clearSearchHistory(): Completable

        /**
         * buildPattern is the only nullable argument. restriction is passed through as a plain
         * flag.
         */
        fun searchProducts(query: String, formType: String, listingId: String, buildPattern: Int?, restriction: Boolean): Single<List<AdSlot>>

        /**
         * The Cipher this Single emits is what enableBiometrics and withBiometricSetup both take.
         */
        fun createBiometricCipher(): Single<Cipher>

        fun saveStoreId(storeChoiceId: String)

        fun trackAnalytics(user: ProfileResponse, properties: Map<String, Any?>)

        fun trackOfferRedemption(offerId: String, providerId: String, name: String, identifier: String)

        fun observeFavoriteStore(): Observable<CacheKey>

        fun enableBiometrics(
            biometricCipher: Cipher,
            email: String,
            password: String
        ): Completable

        /**
         * The remote configuration (ConfigFetcher) of the chain whose id is passed: MainPresenter
         * reads its scan and search flags.
         */
        fun fetchStoreDetails(storeChoiceId: String): Single<KeyValueStore>

        fun fetchStoreName(
            storeId: String,
            zipCode: String
        ): Single<String>

        fun clearOfferSearch(categoryId: String)

        fun fetchCategoryName(categoryId: String): Single<String>

        fun fetchInboxCount(): Single<VersionCheckResult.UpdateState>

        fun saveBirthDate(
            dateOfBirth: String,
            gender: String
        )

        fun removeStoreFromFavorites(storeChoiceId: String)

        fun fetchEmail(t: String): Single<String>

        fun logEvent(eventName: String, props: String, attributes: Map<String, Any?>)

        fun saveLoggedInEmail(email: String, password: String)

        fun fetchFlyers(storeChoiceId: String): Single<StoreSummary>

        fun removeStore(storeChoiceId: String)

        fun saveUserPreference(prefKey: String, categoryId: String)

        fun saveSearchHistory(
            inTxn: String,
            searchTerm: String
        )

        fun saveLastSearch(categoryId: String, searchTerm: String)

        fun saveFilterSelection(selectedCategory: String, filterIndex: String)

        fun updateDisplayedStore(storeChoiceId: String, storeChoiceName: NetworkErrorUpdate)

        fun observeStoreChanges(): Observable<SyncEvent>

        /**
         * Unlike searchProducts, listingId may be null here, and there is no buildPattern or
         * restriction.
         */
        fun fetchSortOptions(query: String, formType: String, listingId: String?): Single<List<AdSlot>>

        fun observeInboxCount(): Observable<VersionCheckResult.UpdateState>

        fun fetchUnreadCount(): Single<Int>

        fun fetchSortOptionLabel(sortPosition: String, sortType: String): Single<String>

        /**
         * Both this and loadFocusedItem take a focus and emit a UserFocus, which callers can hand
         * to updateUserFocus.
         */
        fun loadCategoryProducts(categoryId: String, focus: UserFocus): Single<UserFocus>

        fun fetchLocationInfo(): Single<RegistrationExtras>

        fun linkAccount(
            email: String,
            password: String,
            err: Offer?
        ): Completable

        fun loadFocusedItem(sortPosition: Int, focus: UserFocus): Single<UserFocus>

        fun clearSession2()

        fun removeSavedStore(storeId: String)

        fun saveLocation(isValid: BirthDate)

        fun saveCategoryId(id: String)

        fun saveAccountDetails(
            storeChoiceName: String,
            storeChoiceId: String,
            zipCode: String
        )

        fun observeStoreSummary(): Observable<ProductIdentifierSource>

        fun fetchVersionCheck(): Single<UserAccount>

        fun saveSortSelection(formType: String, itemTypeIdentifier: String)

        fun saveLoginPreference(
            email: String,
            password: String
        )

        fun saveSortOption(sortType: String, sortPosition: String)

        fun observeStoreSelection(): Observable<FavoriteStoreIdSource.StoreIdChange>

        fun saveAuthTokens(
            accessToken: String,
            refreshToken: String
        )

        fun trackAdSlots(key: String, query: String, identifier: String, adSlots: List<AdSlot>)

        fun saveSelection(value: String)

        /**
         * Reports only completion or failure; any refreshed values must be read through the
         * observe methods.
         */
        fun refreshData(): Completable

        fun observeStateUpdates(): Observable<StateUpdate>
    }

    /**
     * Factory entry points that keep callers off the concrete MainPresenter and ConfigMerger
     * types.
     */
    companion object {
        /**
         * Wraps the given interactor in a MainPresenter and returns it typed as ProductSearchView.
         */
        fun createPresenter(interactor: ProductSearchInteractor): ProductSearchView = MainPresenter(interactor)
        /**
         * Each call builds a fresh ConfigMerger, so callers do not share state through it.
         */
        fun createEventStream(): ProductSearchEventStream = ConfigMerger()
    }
}
