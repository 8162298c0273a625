package app.account3

import ads.api.AdsApi
import ads.telemetry.AdContextOverrideToken
import app.ads.network.ContextDataSource
import app.authentication.TokenDataAuthenticationBridge
import app.config.ConfigFetcher
import app.core.OfferScreen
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
import app.settings.AppSettings
import app.store.presentation.DestinationResolver
import app.store2.StoreSummary
import app.settings2.KeyValueStore
import app.store3.StoreDetailFactory
import app.data.SyncEvent
import auth.ProfileUpdate
import com.caltano.tsmc.account.AccountContract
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
import obrotor.ObroTorInteractor
import offers3.OffersDataSource
import push.PushPermissionSource
import shoppinglist.data.ShoppingListSyncManager
import store.flyer.StoreDetailInteractor
import store.repository.FavoriteStoreIdSource
import taxonomy.menu.TaxonomyInteractor
import versioncheck.VersionCheckDataSource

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
    ProductSearchContract.ProductSearchInteractor {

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

    override fun onStop() = Unit

    override fun adContextOverrides(): Observable<AdContextOverrideToken> = adContextDataSource.observeContext()

    override fun showError(httpResponseError: Int) = Unit

    override fun userProfileEvents(): Observable<UserProfileEvent> = identityInteractorDelegate.observeLocalProfiles()

    // endregion

    // region Settings: the biometric sign-in kept by the identity interactor

    override fun clearSession(): Completable = identityInteractorDelegate.clearSession()

    override fun fetchUnreadCount(): Single<Int> = identityInteractorDelegate.fetchUnreadCount()

    override fun observeEmail(): Single<String> = identityInteractorDelegate.observeEmail()

    override fun observeContinueEnabled(): Observable<Boolean> = identityInteractorDelegate.observeContinueEnabled()

    /** Whether the app may post notifications. */
    override fun getNotificationsEnabled(): Single<Boolean> = notificationDataSource.observeEnabled()

    // endregion

    // region Main screen (the other ProductSearchInteractor members are not answered yet)

    /** The chain's remote configuration, which MainPresenter reads at start. */
    override fun fetchStoreDetails(storeChoiceId: String): Single<KeyValueStore> =
        configDataSource.fetchConfig(storeChoiceId)

    /** Whether the user still holds a valid sign-in at the given base URL. */
    override fun isLoggedIn(email: String, password: String, rememberMe: Boolean): Single<Boolean> =
        identityInteractorDelegate.isLoggedIn(email, password, rememberMe)

    override fun createBiometricCipher(): Single<Cipher> = identityInteractorDelegate.createBiometricCipher()

    override fun enableBiometrics(biometricCipher: Cipher, email: String, password: String): Completable =
        identityInteractorDelegate.enableBiometrics(biometricCipher, email, password)

    override fun observeStoreChanges(): Observable<SyncEvent> = selectedStoreSyncDataSource.observeStoreChanges()

    override fun observeStoreSelection(): Observable<FavoriteStoreIdSource.StoreIdChange> =
        userStoreDataSource.observeChanges2()

    // endregion
}
