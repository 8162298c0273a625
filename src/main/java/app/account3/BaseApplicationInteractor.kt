/*
 * Answers the screens' interactor contracts by passing each call to one of the constructor's
 * collaborators, mostly unchanged, while the SessionInteractor members come through Kotlin
 * interface delegation to baseInteractorDelegate. Constructing an instance starts the list and
 * shopping-list sync bridges at once. Several methods first take the current session from
 * getCurrentSession and use its userId for the real call. A few adapt arguments on the way,
 * turning a null into an empty string, negating a flag or dropping null map values. The class
 * keeps no state of its own beyond the collaborators it is given, and a few members do nothing.
 */
package app.account3

import app.offers5.CLAIMED_OFFER_SORT_OPTIONS_REQUEST_KEY
import app.offers5.OFFER_SORT_OPTIONS_REQUEST_KEY
import app.offers5.REDEEMED_OFFER_SORT_OPTIONS_REQUEST_KEY
import app.offers5.SEARCH_OFFER_SORT_OPTIONS_REQUEST_KEY
import ads.api.AdsApi
import ads.telemetry.AdContextOverrideToken
import app.ads.network.ContextDataSource
import app.authentication.TokenDataAuthenticationBridge
import app.config.ConfigFetcher
import app.core.OfferScreen
import app.offer.codec.OfferStateUpdate
import app.product2.ChangeRepository
import app.sponsored.NorreTor
import app.sponsored.PelbeVex
import app.core.RedeemedOffers
import app.offerdetails.ClaimedOffersContract
import app.offerdetails.OfferDetailsContract
import app.password.PasswordContract
import app.session5.ScannerView
import app.facade.ProductOffersModule
import app.flyer.sync.StoreSync
import app.login.AuthInteractor
import app.merch.TextRepository
import app.product2.ProductFilterRepository
import app.product2.SearchResultsRepository
import app.productdetail.ProductScanFeature
import app.pushtags.PushTagger
import app.rx.SessionSource
import app.notifications.NotificationSettingsContract
import app.rx.UserSessionDataSource
import app.session5.AppEnvDataSource
import app.session5.SessionInteractor
import app.session5.setFocus
import app.settings.AppSettings
import app.store.presentation.DestinationResolver
import app.store2.StoreSummary
import app.settings2.KeyValueStore
import app.store3.StoreDetailFactory
import app.store2.ChainConfig
import app.store2.LatLng
import app.store2.SearchAddress
import app.store2.Store
import app.store2.StoreSearchMarker
import app.store2.StoreSearchResult
import interactor.HasSession
import app.data.SyncEvent
import auth.ClientCredentials
import auth.LoginRequest
import auth.ProfileUpdate
import auth.TokenPair
import auth.TokenValue
import com.caltano.tsmc.password.ResetPasswordContract
import com.caltano.tsmc.password.ResetPasswordEvents
import com.caltano.tsmc.welcome.TSMCBiometricContract
import com.caltano.tsmc.welcome.TSMCRegisterUserContract
import app.store3.StoreContract
import app.data.ShareableItem
import app.productdetail.ProductCategoryContract
import app.productdetail.ProductDetailContract
import account.phoneupdate.PhoneUpdate
import app.data.PhoneNumber
import com.caltano.tsmc.account.AccountContract
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract
import com.caltano.tsmc.data.identity.LogoutRepository
import com.caltano.tsmc.main.ProductSearchContract
import data.SearchContextDataSource
import data.ShoppingListDataSource
import identity.data.IdentityDataSource
import identity.data.SessionMonitor
import identity.data.UserProfileDataSource.UserProfileEvent
import identity.data.rx.AnalyticsTracker
import identity.data.rx.UserProfileDataSource
import identity.data.rx.UserProfileRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.crypto.Cipher
import listitems.ProductSync
import app.data.CachingStrategy
import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer
import obrotor.ObroTor
import obrotor.ObroTorInteractor
import offers3.OffersDataSource
import push.PushPermissionSource
import shoppinglist.data.ShoppingListSyncManager
import store.flyer.StoreDetailInteractor
import store.repository.FavoriteStoreIdSource
import taxonomy.menu.TaxonomyInteractor
import taxonomy.TaxonomyNode
import versioncheck.VersionCheckDataSource
import app.client.updateNetworkError
import app.core2.UserFocus
import app.core2.CONTEXT_KEY_USER_FOCUS
import app.data.UserSessionContext
import rx.createSilentObserver
import app.db.ItemUpdate
import app.net.NetworkErrorUpdate
import app.products2.CacheKey
import app.products2.ProductIdentifierSource
import app.products2.SearchHistoryMatch
import app.session.BirthDate
import app.session.RegistrationExtras
import app.session.observeRegistrationExtras
import app.session.requestAnonymousSignup
import app.session.requestBirthDate
import app.session.requestMainContent
import app.session.resetRegistrationExtras
import app.session.setBirthDate
import auth.ProfileResponse
import auth.UserAccount
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import model2.AdSlot
import offers.model.Offer
import versioncheck.VersionCheckResult

/**
 * The screens' interactor facade: each contract member is answered by the data source or feature
 * interactor it names, and the session members by [baseInteractorDelegate].
 */
abstract class BaseApplicationInteractor(
    protected val accountItemDataSource: AccountActions,
    protected val adsInteractorDelegate: AdsApi,
    protected val adContextDataSource: ContextDataSource,
    protected val baseInteractorDelegate: SessionInteractor,
    protected val selectedStoreSyncDataSource: StoreSyncSource,
    protected val flyersInteractorDelegate: ObroTorInteractor,
    protected val identityInteractorDelegate: AuthInteractor,
    protected val identitySyncDataSource: AnalyticsTracker,
    protected val logoutDataSource: LogoutRepository,
    protected val cacheUserProfileDataSource: UserProfileRepository,
    protected val notificationDataSource: PushPermissionSource,
    protected val offersInteractorDelegate: OfferScreen,
    protected val selectedStoreIdDataSource: TextRepository,
    protected val storedirectoryInteractorDelegate: StoreDetailFactory,
    protected val offersDataSource: OffersDataSource,
    protected val taxonomyInteractorDelegate: TaxonomyInteractor,
    protected val tsmcUserFocusDataSource: DestinationResolver,
    protected val userSessionContextDataSource: UserSessionDataSource,
    protected val userProfileDataSource: UserProfileDataSource,
    protected val userStoreDataSource: FavoriteStoreIdSource,
    protected val configDataSource: ConfigFetcher,
    protected val versionCheckDataSource: VersionCheckDataSource,
    protected val productsInteractorDelegate: ProductScanFeature,
    protected val productSearchResultsDataSource: SearchResultsRepository,
    protected val productFilterDataSource: ProductFilterRepository,
    protected val weeklyAdsStoreDirectoryBridge: StoreSync,
    protected val identityConsistencyBridge: SessionMonitor,
    protected val userProfileConsistencyBridge: UserProfileSyncer,
    protected val storeFlyerInteractorDelegate: StoreDetailInteractor,
    protected val talroTorBridgeInteractor: ProductOffersModule,
    protected val listDataSource: ShoppingListDataSource,
    protected val userListContextDataSource: SearchContextDataSource,
    protected val listProductsConsistencyBridge: ProductSync,
    protected val shoppingListRemoteLocalConsistencyBridge: ShoppingListSyncManager,
    protected val authenticationBridge: TokenDataAuthenticationBridge,
    protected val appEnvDataSource: AppEnvDataSource,
    protected val tokenDataPersistence: IdentityDataSource.TokenDataPersistence,
    protected val sessionInfoDataSource: SessionSource,
    protected val airshipDataSource: PushTagger,
    protected val identityDataSource: IdentityDataSource,
) : SessionInteractor by baseInteractorDelegate,
    AccountContract.AccountInteractor,
    AppSettings.AppSettingsInteractor,
    NotificationSettingsContract.NotificationSettingsInteractor,
    ProductSearchContract.ProductSearchInteractor,
    RedeemedOffers.Interactor,
    OfferDetailsContract.Interactor,
    ScannerView.ScannerInteractor,
    app.facade.OffersContract.Interactor,
    ClaimedOffersContract.ClaimedOffersInteractor,
    TSMCBiometricContract.Interactor,
    TSMCRegisterUserContract.Interactor,
    ResetPasswordContract.Interactor,
    ResetPasswordEvents.PasswordResetInteractor,
    PasswordContract.PasswordInteractor,
    StoreContract.StoreInteractor,
    PhoneUpdate.Interactor,
    UpdateProfileContract.ProfileRepository,
    ProductDetailContract.ProductDetailInteractor,
    app.productdetail.ProductDetailContract2.ProductDetailInteractor,
    ProductCategoryContract.ProductsInteractor,
    taxonomy.menu.TaxonomyMenu.TaxonomyMenuInteractor,
    ObroTor.Interactor,
    FenrolorStoreFrontFlyer.FlyerSource,
    com.caltano.tsmc.offers.TsmcOffersContract.Interactor,
    com.caltano.tsmc.home.HomeContract.HomeInteractor,
    com.caltano.tsmc.airship.AirshipContract.AdInteractor,
    HasSession {

    // The list's consistency bridges are handed to the app's one facade to run for as long as it does:
    // the list items' price and tag sync, and the shopping list's uploads and sign-in merge.
    init {
        // This runs in the base-class constructor, before any subclass properties are initialised,
        // so every instance starts this sync while it is being built; whatever runSync returns is
        // not kept.
        listProductsConsistencyBridge.runSync()
        // This is started right after the list-item sync and, like it, once per constructed
        // instance; nothing in this class stops either sync.
        shoppingListRemoteLocalConsistencyBridge.startSync()
    }

    /** The user's profile; a true [fresh] skips the cached copy. */
    override fun getProfile(username: String, fresh: Boolean): Single<ProfileUpdate> =
        identityInteractorDelegate.getProfile(username, !fresh)

    // region Account

    /** The store the user has chosen (the account screen passes the user's id). */
    override fun getStoreSummary(storeId: String?): Single<StoreSummary> =
        userStoreDataSource.fetchFavoriteStore(storeId.orEmpty())

    /** The user's profile; the account screen forces a fresh one on its first load. */
    override fun updateOptIn(userId: String, isOptedIn: Boolean): Single<ProfileUpdate> =
        getProfile(userId, isOptedIn)

    // The hasActions string reaches the account item source as is; the returned ActionItem type is
    // nested in AccountActions, the same type as that source.
    override fun getActionItem(hasActions: String): Single<AccountActions.ActionItem> =
        accountItemDataSource.getActionItem(hasActions)

    /** Ends the session at the sign-in service and drops what the logout kept. */
    override fun clearAccountData(): Completable = logoutDataSource.logout()

    /** The ad context override token kept on this device ("" when none). */
    override fun observeAdContext(): Single<String> = adContextDataSource.fetchBaseUrl()

    /** Forgets the signed-in user's tokens and goes back to the signed-out session. */
    override fun signOut(): Completable = getCurrentSession()
        .flatMapCompletable { session ->
            appEnvDataSource.currentEnv().flatMapCompletable { env ->
                Completable.fromAction { tokenDataPersistence.clearToken(session.userId, env.baseUrl.trimEnd('/')) }
            }
        }
        .andThen(clearSession3())

    // A no-op: the facade does nothing when the screen stops.
    override fun onStop() = Unit

    // A stream of override tokens from the ad context source; observeAdContext reads a single
    // value through fetchBaseUrl and saveSelection writes one through setBaseUrl, all on this same
    // source.
    override fun adContextOverrides(): Observable<AdContextOverrideToken> = adContextDataSource.observeContext()

    // Ignores the status code entirely, so an error routed here shows nothing.
    override fun showError(httpResponseError: Int) = Unit

    // Profile events come from the identity interactor's local profiles, not from
    // userProfileDataSource.
    override fun userProfileEvents(): Observable<UserProfileEvent> = identityInteractorDelegate.observeLocalProfiles()

    // endregion

    // region Settings: the biometric sign-in kept by the identity interactor

    override fun clearSession(): Completable = identityInteractorDelegate.clearSession()

    // Comes from the identity interactor, as do the other settings members in this region.
    override fun fetchUnreadCount(): Single<Int> = identityInteractorDelegate.fetchUnreadCount()

    // A Single, so the caller gets one email value and no later changes.
    override fun observeEmail(): Single<String> = identityInteractorDelegate.observeEmail()

    // Unlike observeEmail this is an Observable, so the caller keeps receiving the identity
    // interactor's values until it disposes.
    override fun observeContinueEnabled(): Observable<Boolean> = identityInteractorDelegate.observeContinueEnabled()

    // the account creation's biometric sign-in and profile (welcome)
    override fun observeNewCipher(): Single<Cipher> = identityInteractorDelegate.observeNewCipher()

    // One of three trackEvent overloads here, told apart by their parameter types; only this one,
    // taking a LoginRequest, goes to the identity interactor, and the properties map is passed on
    // unchanged.
    override fun trackEvent(info: LoginRequest, properties: Map<String, Any>) = identityInteractorDelegate.trackEvent(info, properties)

    // Always passes false as the third argument to updateUserProfile, as sendRequest does; only
    // updateUserProfile below lets the caller set that flag.
    override fun updateProfile(email: String, update: ProfileUpdate): Completable =
        identityInteractorDelegate.updateUserProfile(email, update, false)

    // Calls the same delegate clearSession as clearSession above, so the two members have
    // identical effects; changing one of the calls does not change the other.
    override fun clearBiometricKeys(): Completable = identityInteractorDelegate.clearSession()

    // the password reset (signed out): the e-mailed code, the rules and the new password
    override fun resetPassword(tokenValue: TokenValue): Completable = identityInteractorDelegate.resetPassword(tokenValue)

    // Goes to the delegate's resetPassword overload for a TokenPair, while resetPassword above
    // uses the overload for a TokenValue.
    override fun vnReset(credentials: TokenPair): Completable = identityInteractorDelegate.resetPassword(credentials)

    // The return type is inferred from the delegate, so changing the delegate's signature changes
    // this override's signature too.
    override fun loadPasswordRules() = identityInteractorDelegate.loadPasswordRules()

    // The code and the credentials keep their order on the way to verifyAuthCode.
    override fun authCode(authCode: String, credentials: ClientCredentials): Completable =
        identityInteractorDelegate.verifyAuthCode(authCode, credentials)

    // the phone number update (settings): the service checks the number is free, the profile keeps it
    override fun checkPhone(phoneNumber: PhoneNumber) = identityInteractorDelegate.validatePhone(phoneNumber)

    // Same call shape as updateProfile: the profile is saved under userId with the third flag
    // fixed at false.
    override fun sendRequest(userId: String, profile: ProfileUpdate): Completable =
        identityInteractorDelegate.updateUserProfile(userId, profile, false)

    // the update profile form (account): the names and email saved to the sign-in service's profile
    override fun updateUserProfile(consumerId: String, update: ProfileUpdate, withEnforcement: Boolean): Completable =
        identityInteractorDelegate.updateUserProfile(consumerId, update, withEnforcement)

    /** Whether the app may post notifications. */
    override fun getNotificationsEnabled(): Single<Boolean> = notificationDataSource.observeEnabled()

    // endregion

    // region Main screen

    /** The chain's remote configuration, which MainPresenter reads at start. */
    override fun fetchStoreDetails(storeChoiceId: String): Single<KeyValueStore> =
        configDataSource.fetchConfig(storeChoiceId)

    /** Whether the user still holds a valid sign-in at the given base URL. */
    override fun isLoggedIn(email: String, password: String, rememberMe: Boolean): Single<Boolean> =
        identityInteractorDelegate.isLoggedIn(email, password, rememberMe)

    // Asks the identity interactor for a cipher; observeNewCipher calls a different delegate
    // method.
    override fun createBiometricCipher(): Single<Cipher> = identityInteractorDelegate.createBiometricCipher()

    // The cipher, email and password are passed on in the same order, and nothing here checks the
    // cipher first.
    override fun enableBiometrics(biometricCipher: Cipher, email: String, password: String): Completable =
        identityInteractorDelegate.enableBiometrics(biometricCipher, email, password)

    /** The selected store's changes (sync type 1, the main screen's) and the identity's sign-in and sign-up events (account creation's). */
    override fun observeStoreChanges(): Observable<SyncEvent> =
        Observable.merge(selectedStoreSyncDataSource.observeStoreChanges(), identityInteractorDelegate.observeStoreChanges())

    // Emits the favourite-store id changes from the same source that getStoreSummary and the
    // one-argument fetchFlyers read.
    override fun observeStoreSelection(): Observable<FavoriteStoreIdSource.StoreIdChange> =
        userStoreDataSource.observeChanges2()

    // The same fetchFavoriteStore call as getStoreSummary, but the id is non-null, so no
    // empty-string substitution is needed; the three-argument fetchFlyers is a separate overload
    // that goes to the flyers interactor.
    override fun fetchFlyers(storeChoiceId: String): Single<StoreSummary> = userStoreDataSource.fetchFavoriteStore(storeChoiceId)

    // The products interactor, not the favourite-store source, supplies this stream of cache keys.
    override fun observeFavoriteStore(): Observable<CacheKey> = productsInteractorDelegate.observeFavoriteStore()

    // Item updates come from the list data source's state stream.
    override fun observeStateUpdates(): Observable<ItemUpdate> = listDataSource.observeState()

    /** The app's version check: the last state it reached, and a fresh check. */
    override fun observeInboxCount(): Observable<VersionCheckResult.UpdateState> =
        versionCheckDataSource.results().filterNotNull().asObservable()

    // rxSingle runs the suspending checkAppVersion(null) each time the Single is subscribed, on
    // Dispatchers.Default because no context is given, and emits its result, or its exception as
    // the Single's error.
    override fun fetchInboxCount(): Single<VersionCheckResult.UpdateState> =
        rxSingle { versionCheckDataSource.checkAppVersion(null) }

    // Only the identity sync source's events; observeStoreChanges above merges the selected-store
    // stream with the identity interactor's stream instead.
    override fun observeAccountChanges(): Observable<SyncEvent> = identitySyncDataSource.observeEvents()

    // observeRegistrationExtras is an extension on the session context source and yields a single
    // value here.
    override fun fetchLocationInfo(): Single<RegistrationExtras> = userSessionContextDataSource.observeRegistrationExtras()

    // Calls getFocusOrDefault on the session delegate explicitly, with the category id and the
    // given focus.
    override fun loadCategoryProducts(categoryId: String, focus: UserFocus): Single<UserFocus> =
        baseInteractorDelegate.getFocusOrDefault(categoryId, focus)

    // The Int named sortPosition is what the resolver receives as its first argument, next to the
    // focus.
    override fun loadFocusedItem(sortPosition: Int, focus: UserFocus): Single<UserFocus> =
        tsmcUserFocusDataSource.resolveConfigForDestinationId(sortPosition, focus)

    // Passes the whole focus to the setFocus extension; the overload below instead takes a
    // function of the current value.
    override fun updateUserFocus(id: String, focus: UserFocus) = userSessionContextDataSource.setFocus(id, focus)

    // Fire-and-forget: the update is subscribed inside this method and nothing is returned, so
    // callers cannot wait for it or see its outcome.
    override fun updateUserFocus(id: String, merge: (UserFocus?) -> UserFocus) {
        // merge receives the value stored under the user-focus key, typed as nullable, and its
        // result is what modifyData works with; createSilentObserver supplies the subscriber.
        userSessionContextDataSource.modifyData(id, UserSessionContext.CONTEXT_KEY_USER_FOCUS, merge).subscribe(createSilentObserver())
    }

    // copy changes only id and keeps the stored label and subtext; setCategoryName and setSubtext
    // below do the same for their own field.
    override fun setUserFocusId(userId: String, focusId: String) = baseInteractorDelegate.updateUser(userId) { it.copy(id = focusId) }

    // For example, a stored user with label "A" and subtext "B" comes back with label categoryName
    // and subtext still "B".
    override fun setCategoryName(userId: String, categoryName: String) = baseInteractorDelegate.updateUser(userId) { it.copy(label = categoryName) }

    // Only subtext changes; the other fields of the stored value are copied as they are.
    override fun setSubtext(userId: String, subtext: String) = baseInteractorDelegate.updateUser(userId) { it.copy(subtext = subtext) }

    // Returns the UserAccount that the identity interactor supplies, as a single value.
    override fun fetchVersionCheck(): Single<UserAccount> = identityInteractorDelegate.fetchVersionCheck()

    // Unlike logEvent, the map reaches trackScreen with its null values kept.
    override fun trackAnalytics(user: ProfileResponse, properties: Map<String, Any?>) =
        identitySyncDataSource.trackScreen(user, properties)

    /** Clears the sign-up extras (MainPresenter then goes back to the anonymous session). */
    override fun refreshData(): Completable = userSessionContextDataSource.resetRegistrationExtras()

    // The same requestAnonymousSignup call that markLoyaltySeen makes, with the index as that
    // request's argument.
    override fun saveSearchPage(selectedIndex: Int) = userSessionContextDataSource.requestAnonymousSignup(selectedIndex)

    // The store choice id becomes the argument of the requestMainContent extension.
    override fun saveStoreId(storeChoiceId: String) = userSessionContextDataSource.requestMainContent(storeChoiceId)

    // The id becomes the argument of the requestBirthDate extension.
    override fun saveCategoryId(id: String) = userSessionContextDataSource.requestBirthDate(id)

    // The BirthDate value goes to the setBirthDate extension as is.
    override fun saveLocation(isValid: BirthDate) = userSessionContextDataSource.setBirthDate(isValid)

    // updateNetworkError is an extension imported from app.client, and both the id and the
    // NetworkErrorUpdate pass through it.
    override fun updateDisplayedStore(storeChoiceId: String, storeChoiceName: NetworkErrorUpdate) =
        userSessionContextDataSource.updateNetworkError(storeChoiceId, storeChoiceName)

    // The four remove members map to these offers interactor calls: removeStoreFromFavorites to
    // removeFavoriteStore, removeFavoriteStore to removeSavedStore, removeSavedStore to
    // removeStore, and removeStore to removeSearchHistory.
    override fun removeStoreFromFavorites(storeChoiceId: String) = offersInteractorDelegate.removeFavoriteStore(storeChoiceId)

    // The arguments keep their order: the position first, the type second.
    override fun fetchSortOptionLabel(sortPosition: String, sortType: String): Single<String> =
        offersInteractorDelegate.getSortDimension(sortPosition, sortType)

    /** The claimed offers' sort, as the claimed offers screen reads it (getChainId). */
    override fun fetchEmail(t: String): Single<String> = offersInteractorDelegate.getChainId(t)

    /** The ad context override the user picked. */
    override fun saveSelection(value: String) = adContextDataSource.setBaseUrl(value)

    // A no-op, unlike clearSession and signOut, which both do work.
    override fun clearSession2() = Unit

    // the offer sort choices and requests kept by the offers interactor: MainPresenter clears the request that it answered
    // with a sort sheet, the redeemed (removeStoreFromFavorites), claimed, offers' and search's own
    override fun removeFavoriteStore(storeId: String) = offersInteractorDelegate.removeSavedStore(storeId)

    // Goes to the offers interactor's removeSearchHistory with the id unchanged.
    override fun removeStore(storeChoiceId: String) = offersInteractorDelegate.removeSearchHistory(storeChoiceId)

    // Goes to the offers interactor's removeStore with the id unchanged.
    override fun removeSavedStore(storeId: String) = offersInteractorDelegate.removeStore(storeId)

    /** The toolbar's term in the list's search context (MainPresenter): the list stages it for its add row. */
    override fun saveSearchHistory(inTxn: String, searchTerm: String) = userListContextDataSource.stageQuery(inTxn, searchTerm)

    // The same delegate method that saveSortSelection uses for the claimed-offers key, but here
    // the caller supplies the first argument instead of the session's user id.
    override fun saveLastSearch(categoryId: String, searchTerm: String) = offersInteractorDelegate.saveLastSearch(categoryId, searchTerm)

    // Likewise the method that saveSortSelection uses for the redeemed-offers key.
    override fun saveBirthDate(dateOfBirth: String, gender: String) = offersInteractorDelegate.saveBirthDate(dateOfBirth, gender)

    // Likewise the method that saveSortSelection uses for the offers key.
    override fun saveFilterSelection(selectedCategory: String, filterIndex: String) =
        offersInteractorDelegate.saveFilterSelection(selectedCategory, filterIndex)

    // Both ids pass through, and the name comes back as a single String.
    override fun fetchStoreName(storeId: String, zipCode: String): Single<String> = offersInteractorDelegate.fetchStoreName(storeId, zipCode)

    // Forwarded unchanged to the offers interactor.
    override fun fetchCategoryName(categoryId: String): Single<String> = offersInteractorDelegate.fetchCategoryName(categoryId)

    // Null values are dropped before the call, so the !! cannot throw because only non-null
    // entries remain; for example, a map of "a" to "x" and "b" to null reaches the delegate as
    // just "a" to "x".
    override fun logEvent(eventName: String, props: String, attributes: Map<String, Any?>) =
        offersInteractorDelegate.logEvent(eventName, props, attributes.filterValues { it != null }.mapValues { it.value!! })

    // Goes to the taxonomy interactor, not the offers one, with all four strings in order.
    override fun trackOfferRedemption(offerId: String, providerId: String, name: String, identifier: String) =
        taxonomyInteractorDelegate.trackOfferRedemption(offerId, providerId, name, identifier)

    // product search: the search screen's history and the filter and sort choices
    override fun deleteSearchTerm(searchTerm: String) = userListContextDataSource.clearStagedQuery(searchTerm)

    // The same stageQuery call as saveSearchHistory, with the preference key in the first slot;
    // deleteSearchTerm calls clearStagedQuery on the same source.
    override fun saveUserPreference(prefKey: String, categoryId: String) = userListContextDataSource.stageQuery(prefKey, categoryId)

    // Both strings pass through, and the result is a list of search-history matches.
    override fun fetchDefaultStores(storeTypeId: String, identifier: String): Single<List<SearchHistoryMatch>> =
        productsInteractorDelegate.fetchDefaultStores(storeTypeId, identifier)

    // Waits for the current session and clears the history for its userId; if reading the session
    // fails, that error ends the Completable and nothing is cleared.
    override fun clearSearchHistory(): Completable =
        getCurrentSession().flatMapCompletable { productsInteractorDelegate.clearSearchHistory(it.userId) }

    // Forwarded unchanged to the products interactor.
    override fun saveLoggedInEmail(email: String, password: String) = productsInteractorDelegate.saveLoggedInEmail(email, password)

    // The name, id and zip code keep this order.
    override fun saveAccountDetails(storeChoiceName: String, storeChoiceId: String, zipCode: String) =
        productsInteractorDelegate.saveAccountDetails(storeChoiceName, storeChoiceId, zipCode)

    // Forwarded unchanged to the products interactor.
    override fun saveLoginPreference(email: String, password: String) = productsInteractorDelegate.saveLoginPreference(email, password)

    // Emits the products interactor's ProductIdentifierSource values.
    override fun observeStoreSummary(): Observable<ProductIdentifierSource> = productsInteractorDelegate.observeStoreSummary()

    // A null listingId becomes "" before the call; searchProducts below needs a non-null id from
    // its caller.
    override fun fetchSortOptions(query: String, formType: String, listingId: String?): Single<List<AdSlot>> =
        productsInteractorDelegate.fetchSortOptions(query, formType, listingId.orEmpty())

    // The nullable buildPattern and the restriction flag pass through unchanged.
    override fun searchProducts(query: String, formType: String, listingId: String, buildPattern: Int?, restriction: Boolean): Single<List<AdSlot>> =
        productsInteractorDelegate.searchProducts(query, formType, listingId, buildPattern, restriction)

    // The ad slots, with their key, query and identifier, are saved as selected filters on the
    // product filter source.
    override fun trackAdSlots(key: String, query: String, identifier: String, adSlots: List<AdSlot>) =
        productFilterDataSource.saveSelectedFilters(key, query, identifier, adSlots)

    /** The sort sheet's choice [itemTypeIdentifier] for the offers list whose sort request [formType] names, kept for the current user. */
    override fun saveSortSelection(formType: String, itemTypeIdentifier: String) {
        // Returns at once: the save happens when the session arrives and the disposable is
        // dropped. The empty error handler means a failed session read saves nothing and reports
        // nothing, and a formType that matches none of the four keys also saves nothing.
        getCurrentSession().subscribe({ session ->
            when (formType) {
                // For example, with the offers key and the item "name", the choice is saved
                // through saveFilterSelection(userId, "name").
                OFFER_SORT_OPTIONS_REQUEST_KEY -> offersInteractorDelegate.saveFilterSelection(session.userId, itemTypeIdentifier)
                // The search-offers key goes to saveSearchHistory.
                SEARCH_OFFER_SORT_OPTIONS_REQUEST_KEY -> offersInteractorDelegate.saveSearchHistory(session.userId, itemTypeIdentifier)
                // The claimed-offers key goes to saveLastSearch, the same call that saveLastSearch
                // above makes with the caller's arguments.
                CLAIMED_OFFER_SORT_OPTIONS_REQUEST_KEY -> offersInteractorDelegate.saveLastSearch(session.userId, itemTypeIdentifier)
                // The redeemed-offers key goes to saveBirthDate.
                REDEEMED_OFFER_SORT_OPTIONS_REQUEST_KEY -> offersInteractorDelegate.saveBirthDate(session.userId, itemTypeIdentifier)
            }
        }, {})
    }

    // Clears the sort request on the product filter source, not on the offers interactor.
    override fun clearOfferSearch(categoryId: String) = productFilterDataSource.clearSortRequest(categoryId)

    // The sort type and then the position, in the flyers interactor's order.
    override fun saveSortOption(sortType: String, sortPosition: String) = flyersInteractorDelegate.saveSortOption(sortType, sortPosition)

    // Both tokens pass to the flyers interactor unchanged.
    override fun saveAuthTokens(accessToken: String, refreshToken: String) = flyersInteractorDelegate.saveAuthTokens(accessToken, refreshToken)

    // the flyer landing: the flyer store, its flyers and the stored selection, answered by the flyers interactor
    override fun fetchFlyerStore(userId: String) = flyersInteractorDelegate.fetchFlyerStore(userId)

    // The three-argument fetchFlyers overload; the one-argument version reads the favourite-store
    // source instead.
    override fun fetchFlyers(locationCode: String, locale: String, cachingStrategy: CachingStrategy) =
        flyersInteractorDelegate.fetchFlyers(locationCode, locale, cachingStrategy)

    // Forwarded to the flyers interactor with the user id.
    override fun removeFavorites(userId: String) = flyersInteractorDelegate.removeFavorites(userId)

    // Forwarded, with the return type inferred from the flyers interactor.
    override fun fetchSelectedFlyer(userId: String) = flyersInteractorDelegate.fetchSelectedFlyer(userId)

    // the product details and the merchandized categories, answered by the products interactor
    override fun getStoreNumber(userId: String, chainId: String): Single<Int> = productsInteractorDelegate.getStoreNumber(userId, chainId)

    // The nullable base URL override is passed as is, without the empty-string substitution used
    // elsewhere in this class.
    override fun getEligibilities(chainId: String, baseUrlOverride: String?) = productsInteractorDelegate.getEligibilities(chainId, baseUrlOverride)

    // A getter, so each read asks the products interactor again instead of keeping a value from
    // construction; the other get() properties here work the same way.
    override val productDetailUpdates get() = productsInteractorDelegate.productDetailUpdates

    // Read from the products interactor at each access.
    override val productSyncEvents get() = productsInteractorDelegate.productSyncEvents

    // A single Boolean from the products interactor.
    override fun isShareCtaEnabled(): Single<Boolean> = productsInteractorDelegate.isShareCtaEnabled()

    // The item goes unchanged to the products interactor.
    override fun share(item: ShareableItem) = productsInteractorDelegate.share(item)

    // Read from the products interactor at each access.
    override val adsData get() = productsInteractorDelegate.adsData

    // the scan results' product, answered by the products interactor
    override fun fetchProductDetail(userId: String, chainId: String, storeId: Int?) = productsInteractorDelegate.fetchProductDetail(userId, chainId, storeId)

    // Read from the products interactor at each access.
    override val productUpdates get() = productsInteractorDelegate.productUpdates

    // All nine values pass in the same order, and the nullable storeId and mixAndMatchId are not
    // replaced.
    override fun sendAdsEvent(
        chainId: String, userId: String, storeId: Int?, adsNetworkId: String, adsSiteId: String,
        adsScreenName: String, productId: String, mixAndMatchId: String?, screenName: String,
    ) = productsInteractorDelegate.sendAdsEvent(chainId, userId, storeId, adsNetworkId, adsSiteId, adsScreenName, productId, mixAndMatchId, screenName)

    // Read from the products interactor at each access.
    override val stores get() = productsInteractorDelegate.stores

    // Forwarded with both strings in order.
    override fun saveSearchTerm(userId: String, searchTerm: String) = productsInteractorDelegate.saveSearchTerm(userId, searchTerm)

    // All thirteen values pass in the same order; a null template or store number stays null.
    override fun syncMerchandizedProductCategoryinfo(
        userId: String, chainId: String, enableTaxonomyCache: Boolean, adsSiteId: String, adsNetworkId: String,
        categoryPreviewHeroAdPosition: String, taxonomyId: String, taxonomyNodeId: String, taxonomyNodeRenderingTemplate: String?,
        storeNumber: Int?, productLimit: Int, fieldFacets: List<AdSlot>, contextualData: Map<String, Any>,
    ) = productsInteractorDelegate.syncMerchandizedProductCategoryinfo(
        userId, chainId, enableTaxonomyCache, adsSiteId, adsNetworkId, categoryPreviewHeroAdPosition, taxonomyId, taxonomyNodeId,
        taxonomyNodeRenderingTemplate, storeNumber, productLimit, fieldFacets, contextualData,
    )

    // The return type is taken from the products interactor.
    override fun observeDataChanges() = productsInteractorDelegate.observeDataChanges()

    // The return type is taken from the products interactor.
    override fun observeScanDataChanges() = productsInteractorDelegate.observeScanDataChanges()

    // The three ids keep their order.
    override fun fetchTaxonomyNode(userId: String, chainId: String, taxonomyNodeId: String) =
        productsInteractorDelegate.fetchTaxonomyNode(userId, chainId, taxonomyNodeId)

    // Forwarded with the identifier.
    override fun getProductDetails(identifier: String) = productsInteractorDelegate.getProductDetails(identifier)

    /** Adds the offer to the list named by the two ids; no offer, nothing to add. */
    override fun linkAccount(email: String, password: String, err: Offer?): Completable =
        err?.let { listDataSource.upsertItem(email, password, it) } ?: Completable.complete()

    // endregion

    // region Rewards and redeemed offers: the offers the screens list, from the offers interactor

    override fun fetchOfferList(deals: String, locationData: String, cursor: String?): Observable<app.offers4.Offer> =
        offersInteractorDelegate.fetchOfferList(deals, locationData, cursor)

    // Both nullable arguments are passed on as they are.
    override fun fetchClaimedOffers(regionId: String, dealsToken: String, locationData: String?, cursor: String?): Observable<app.offers4.Offer> =
        offersInteractorDelegate.fetchClaimedOffers(regionId, dealsToken, locationData, cursor)

    // Wallet events come from the offers interactor.
    override fun observeWalletState(): Observable<SyncEvent> = offersInteractorDelegate.observeWalletState()

    // Forwarded with the arguments in order.
    override fun saveTaxonomyNode(userId: String, clientId: String, taxonomyNode: TaxonomyNode) =
        offersInteractorDelegate.saveTaxonomyNode(userId, clientId, taxonomyNode)

    // The count is passed as the third argument.
    override fun getLastUpdated(accountId: String, programId: String, count: Int): Single<OffsetDateTime> =
        offersInteractorDelegate.getLastUpdated(accountId, programId, count)

    // Forwarded to the offers interactor.
    override fun getOfferCount(userId: String): Single<Int> = offersInteractorDelegate.getOfferCount(userId)

    // A second offers interactor stream of SyncEvent values, separate from observeWalletState.
    override fun walletSyncEvents(): Observable<SyncEvent> = offersInteractorDelegate.walletSyncEvents()

    // Forwarded with the identity string.
    override fun clearUser(identity: String) = offersInteractorDelegate.clearUser(identity)

    // A single Int from the offers interactor, not a stream.
    override fun observeScannerStatus(): Single<Int> = offersInteractorDelegate.observeScannerStatus()

    /** The rewards screen's sign-in (1) and sign-up (2) while anonymous: the request that ends anonymous mode. */
    fun markLoyaltySeen(updates: Int) = userSessionContextDataSource.requestAnonymousSignup(updates)

    /** The user's claimed offers of the chain are synced with the offers service. */
    override fun trackEvent(action: String, name: String, data: Map<String, Any>) =
        offersInteractorDelegate.trackEvent(action, name, data)

    // endregion

    // region Offers by category (TsmcOffersContract): the taxonomy selection and the ranked offers

    override fun observeOffers(userId: String): Observable<app.taxonomy.TaxonomySelection.SelectionChange> =
        taxonomyInteractorDelegate.observeOffers(userId)

    // The three ids keep their order.
    override fun fetchSelectedTaxonomyNode(userId: String, storeId: String, category: String): Single<TaxonomyNode> =
        taxonomyInteractorDelegate.fetchSelectedTaxonomyNode(userId, storeId, category)

    // Goes to offersDataSource directly rather than to the offers interactor, with all nine values
    // in order and a null sessionId kept null.
    override fun fetchCategoryDetails(
        userId: String, storeId: String, brandId: String, categoryId: String, dimension: String,
        flags: app.data.CachingStrategy, query: String, filter: String, sessionId: String?,
    ): Single<app.offers4.RankedOfferAggregate> =
        offersDataSource.fetchCategory(userId, storeId, brandId, categoryId, dimension, flags, query, filter, sessionId)

    /** The products menu's categories: the taxonomy interactor's menu of [taxonomyNodeId]'s children. */
    override fun getTaxonomyMenuInfo(
        userId: String, chainId: String, taxonomyId: String, taxonomyNodeId: String, siteId: String, networkId: String,
        cachingStrategy: app.data.CachingStrategy, screenName: String,
    ) = taxonomyInteractorDelegate.getTaxonomyMenuInfo(userId, chainId, taxonomyId, taxonomyNodeId, siteId, networkId, cachingStrategy, screenName)

    // Returns the Taxonomy value that the offers interactor supplies.
    override fun fetchOfferDetails(userId: String, brandId: String, offerId: String, caching: app.data.CachingStrategy): Single<taxonomy.Taxonomy> =
        offersInteractorDelegate.fetchOfferDetails(userId, brandId, offerId, caching)

    // Forwarded with the id.
    override fun removeOffer(id: String) = offersInteractorDelegate.removeOffer(id)

    // endregion

    // region Sponsored listing pages (app.facade.OffersContract), from the product offers interactor

    override fun loadPelbeVex(userId: String, chainId: String, slpId: String, storeNumber: Int?, adsSiteId: String, adsNetworkId: String,
                              enableOffersAndProductsCache: Boolean, contextualData: Map<String, Any>?) =
        talroTorBridgeInteractor.loadPelbeVex(userId, chainId, slpId, storeNumber, adsSiteId, adsNetworkId, enableOffersAndProductsCache, contextualData)

    // Account values come from the product offers module.
    override fun observeAccount(): Observable<NorreTor> = talroTorBridgeInteractor.observeAccount()

    // The three ids keep their order.
    override fun fetchPelbeVex(userId: String, chainId: String, slpId: String): Single<PelbeVex> =
        talroTorBridgeInteractor.fetchPelbeVex(userId, chainId, slpId)

    // The third trackEvent overload: six arguments, sent to the product offers module.
    override fun trackEvent(userId: String, chainId: String, label: String, screen: String, action: String, properties: Map<String, Any>) =
        talroTorBridgeInteractor.trackEvent(userId, chainId, label, screen, action, properties)

    // The claim state arrives as an Int from the product offers module.
    override fun fetchOfferClaimState(userId: String, chainId: String, offerId: String): Single<Int> =
        talroTorBridgeInteractor.fetchOfferClaimState(userId, chainId, offerId)

    // Eligibility updates come from the product offers module.
    override fun observeEligibility(): Observable<OfferStateUpdate> = talroTorBridgeInteractor.observeEligibility()

    // region Home (HomeContract): the merchandised category of the user's store and its offers

    /** The merchandised category, as the presenter asks it (category, ad site and network, user, chain, caching, ...). */
    override fun loadCategoryInfo(
        accountId: String, storeId: String, offerCategory: String, screenName: String, heroAdTargetName: String,
        cachingStrategy: CachingStrategy, allowedToShowHeroAd: Boolean, sortBy: String, poiKey: String?, taxonomyId: String,
    ): Single<app.offers4.OfferDetails> = offersDataSource.fetchMerchandizedCategory(
        accountId, storeId, offerCategory, screenName, heroAdTargetName, cachingStrategy, allowedToShowHeroAd, sortBy,
        poiKey.orEmpty(), taxonomyId,
    )

    /** The number of the user's store, each time it changes. */
    override fun observeStoreNumber(): Observable<String> = selectedStoreIdDataSource.observeText()

    /** The number of the store that [store] (a user id) has chosen. */
    override fun loadStoreName(store: String): Single<String> = selectedStoreIdDataSource.fetchText(store)

    /** Sets the focus of the current session's user. */
    override fun updateFocus(focus: UserFocus): Completable =
        getCurrentSession().flatMapCompletable { session -> Completable.fromAction { updateUserFocus(session.userId, focus) } }

    /** Syncs the user's claimed offers; the sync events carry [attributes]. */
    override fun refreshWallet(userId: String, chainId: String, attributes: Map<String, Any>) =
        offersInteractorDelegate.trackEvent(userId, chainId, attributes)

    // The CachingStrategy parameter is named offerDetail and is passed last, where the delegate
    // takes it.
    override fun observeOfferDetails(
        offerType: String, offerId: String, sessionId: String, poiKey: String, offerDetail: CachingStrategy,
    ): Observable<app.offers4.Offer> = offersInteractorDelegate.observeOfferDetails(offerType, offerId, sessionId, poiKey, offerDetail)

    // endregion

    override fun countOffers(userId: String, chainId: String): Single<Int> = talroTorBridgeInteractor.countOffers(userId, chainId)

    // The change stream comes from the product offers module.
    override fun observeChanges(): Observable<ChangeRepository.Change> = talroTorBridgeInteractor.observeChanges()

    // Product sync events come from the same module.
    override fun observeProducts(): Observable<SyncEvent> = talroTorBridgeInteractor.observeProducts()

    // endregion
    // region Store map (the store search of the registration and the store directory)

    override val currentLatLong: Single<LatLng> get() = storedirectoryInteractorDelegate.currentLatLong

    // A stream of the user's store markers.
    override fun getUserStoreMarkers(userId: String): Observable<StoreSearchMarker> =
        storedirectoryInteractorDelegate.getUserStoreMarkers(userId)

    // The query passes through, and the results arrive as a stream.
    override fun searchStores(query: String): Observable<SearchAddress> = storedirectoryInteractorDelegate.searchStores(query)

    // A null current location is passed on as null.
    override fun getChainStores(chainId: String, centerLatLong: LatLng, currentLatLong: LatLng?): Observable<StoreSearchResult> =
        storedirectoryInteractorDelegate.getChainStores(chainId, centerLatLong, currentLatLong)

    // Forwarded to the store directory delegate.
    override fun updateUserSearch(userId: String, query: String): Completable =
        storedirectoryInteractorDelegate.updateUserSearch(userId, query)

    // A single Int from the store directory delegate.
    override fun observeBirthMonths(): Single<Int> = storedirectoryInteractorDelegate.observeBirthMonths()

    // The chain configuration is loaded by chain id.
    override fun loadChainStores(chainId: String): Single<ChainConfig> = storedirectoryInteractorDelegate.loadChainStores(chainId)

    // Forwarded with the user, chain and store summary.
    override fun createAccount(userId: String, chainId: String, store: StoreSummary): Completable =
        storedirectoryInteractorDelegate.createAccount(userId, chainId, store)

    // The updater function is not called here; it is handed to the delegate.
    override fun updateStores(userId: String, updater: (List<StoreSearchMarker>) -> List<StoreSearchMarker>): Completable =
        storedirectoryInteractorDelegate.updateStores(userId, updater)

    // The list is passed on as is.
    override fun addStoresToUser(userId: String, storeStoreSearchMarkers: List<StoreSearchMarker>): Completable =
        storedirectoryInteractorDelegate.addStoresToUser(userId, storeStoreSearchMarkers)

    // Forwarded with the user id.
    override fun clearUserStores(userId: String): Completable = storedirectoryInteractorDelegate.clearUserStores(userId)

    // The chain id comes first, then the store id.
    override fun loadStore(chainId: String, storeId: String): Single<Store> = storedirectoryInteractorDelegate.loadStore(chainId, storeId)

    // The return type is inferred from the delegate.
    override fun setStoreSummary(storeSummary: StoreSummary) = storedirectoryInteractorDelegate.setStoreSummary(storeSummary)

    // endregion

    // region Message centre (AirshipContract): its hero ad, from the ads interactor
    override fun fetchAds(
        databaseName: String?, screenName: String?, size: String, adDensity: String,
        offset: String, sessionId: String, sizeGroup: String, clientId: String
    ): Single<ads2.AdAggregate> =
        adsInteractorDelegate.fetchAds(databaseName, screenName, size, adDensity, offset, sessionId, sizeGroup, clientId)
    // endregion
}
