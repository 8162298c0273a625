/*
 * Acts as the application interactor for a user session. It hands every constructor dependency
 * except loyaltyDataSource to BaseApplicationInteractor and adds the loyalty operations on top.
 * Local loyalty data goes through the session context source: updateLoyaltyData writes a
 * RewardWallet for a user id under one fixed key, and loadReward reads it back through
 * LoyaltyDataLoader using that same key, so the two key strings must stay identical. Remote
 * loyalty calls go straight to loyaltyDataSource, which only this class holds.
 */
package app.account3

import ads.api.AdsApi
import app.ads.network.ContextDataSource
import app.session5.SessionInteractor
import obrotor.ObroTorInteractor
import app.login.AuthInteractor
import identity.data.rx.AnalyticsTracker
import identity.data.rx.UserProfileRepository
import push.PushPermissionSource
import app.core.OfferScreen
import app.merch.TextRepository
import app.store3.StoreDetailFactory
import offers3.OffersDataSource
import taxonomy.menu.TaxonomyInteractor
import app.store.presentation.DestinationResolver
import app.rx.UserSessionDataSource
import app.rx.SessionSource
import app.rx.extractSession
import app.rx.setValue
import identity.data.rx.UserProfileDataSource
import store.repository.FavoriteStoreIdSource
import app.config.ConfigFetcher
import versioncheck.VersionCheckDataSource
import identity.data.SessionMonitor
import identity.data.IdentityDataSource
import store.flyer.StoreDetailInteractor
import app.loyalty2.LoyaltyApi
import app.flyer.sync.StoreSync
import app.productdetail.ProductScanFeature
import app.product2.SearchResultsRepository
import app.product2.ProductFilterRepository
import data.ShoppingListDataSource
import data.SearchContextDataSource
import listitems.ProductSync
import shoppinglist.data.ShoppingListSyncManager
import app.facade.ProductOffersModule
import com.caltano.tsmc.data.identity.LogoutRepository
import app.pushtags.PushTagger
import app.authentication.TokenDataAuthenticationBridge
import app.session5.AppEnvDataSource
import app.rewards.RewardWallet
import app.data.UserSessionContext
import app.data.getValueOrDefault
import io.reactivex.Single
import rewards.LoyaltyContract
import rewards.browse.BrowseRewardsContract
import app.loyalty.browse.BrowseLoadedRewardsContract

/**
 * Arguments go to the base class by name, so their order in the base call doesn't matter.
 * loyaltyDataSource is the one argument not forwarded and is kept in a private field below.
 * userSessionContextDataSource is both forwarded and kept locally, so this class and the base use
 * the same instance.
 */
class UserSessionRepository(
    accountItemDataSource: AccountActions,
    adsInteractorDelegate: AdsApi,
    adContextDataSource: ContextDataSource,
    baseInteractorDelegate: SessionInteractor,
    selectedStoreSyncDataSource: StoreSyncSource,
    flyersInteractorDelegate: ObroTorInteractor,
    identityInteractorDelegate: AuthInteractor,
    identitySyncDataSource: AnalyticsTracker,
    cacheUserProfileDataSource: UserProfileRepository,
    notificationDataSource: PushPermissionSource,
    offersInteractorDelegate: OfferScreen,
    selectedStoreIdDataSource: TextRepository,
    storedirectoryInteractorDelegate: StoreDetailFactory,
    offersDataSource: OffersDataSource,
    taxonomyInteractorDelegate: TaxonomyInteractor,
    tsmcUserFocusDataSource: DestinationResolver,
    userSessionContextDataSource: UserSessionDataSource,
    userProfileDataSource: UserProfileDataSource,
    userStoreDataSource: FavoriteStoreIdSource,
    configDataSource: ConfigFetcher,
    versionCheckDataSource: VersionCheckDataSource,
    identityConsistencyBridge: SessionMonitor,
    tokenDataPersistence: IdentityDataSource.TokenDataPersistence,
    userProfileConsistencyBridge: UserProfileSyncer,
    storeFlyerInteractorDelegate: StoreDetailInteractor,
    loyaltyDataSource: LoyaltyApi,
    weeklyAdsStoreDirectoryBridge: StoreSync,
    productsInteractorDelegate: ProductScanFeature,
    productSearchResultsDataSource: SearchResultsRepository,
    productFilterDataSource: ProductFilterRepository,
    listDataSource: ShoppingListDataSource,
    userListContextDataSource: SearchContextDataSource,
    listProductsConsistencyBridge: ProductSync,
    shoppingListRemoteLocalConsistencyBridge: ShoppingListSyncManager,
    talroTorBridgeInteractor: ProductOffersModule,
    logoutDataSource: LogoutRepository,
    airshipDataSource: PushTagger,
    authenticationBridge: TokenDataAuthenticationBridge,
    appEnvDataSource: AppEnvDataSource,
    sessionInfoDataSource: SessionSource,
        identityDataSource: IdentityDataSource

) : BaseApplicationInteractor(
    accountItemDataSource = accountItemDataSource,
    adsInteractorDelegate = adsInteractorDelegate,
    adContextDataSource = adContextDataSource,
    baseInteractorDelegate = baseInteractorDelegate,
    selectedStoreSyncDataSource = selectedStoreSyncDataSource,
    flyersInteractorDelegate = flyersInteractorDelegate,
    identityInteractorDelegate = identityInteractorDelegate,
    identitySyncDataSource = identitySyncDataSource,
    logoutDataSource = logoutDataSource,
    cacheUserProfileDataSource = cacheUserProfileDataSource,
    notificationDataSource = notificationDataSource,
    offersInteractorDelegate = offersInteractorDelegate,
    selectedStoreIdDataSource = selectedStoreIdDataSource,
    storedirectoryInteractorDelegate = storedirectoryInteractorDelegate,
    offersDataSource = offersDataSource,
    taxonomyInteractorDelegate = taxonomyInteractorDelegate,
    tsmcUserFocusDataSource = tsmcUserFocusDataSource,
    userSessionContextDataSource = userSessionContextDataSource,
    userProfileDataSource = userProfileDataSource,
    userStoreDataSource = userStoreDataSource,
    configDataSource = configDataSource,
    versionCheckDataSource = versionCheckDataSource,
    productsInteractorDelegate = productsInteractorDelegate,
    productSearchResultsDataSource = productSearchResultsDataSource,
    productFilterDataSource = productFilterDataSource,
    weeklyAdsStoreDirectoryBridge = weeklyAdsStoreDirectoryBridge,
    identityConsistencyBridge = identityConsistencyBridge,
    userProfileConsistencyBridge = userProfileConsistencyBridge,
    storeFlyerInteractorDelegate = storeFlyerInteractorDelegate,
    talroTorBridgeInteractor = talroTorBridgeInteractor,
    listDataSource = listDataSource,
    userListContextDataSource = userListContextDataSource,
    listProductsConsistencyBridge = listProductsConsistencyBridge,
    shoppingListRemoteLocalConsistencyBridge = shoppingListRemoteLocalConsistencyBridge,
    authenticationBridge = authenticationBridge,
    appEnvDataSource = appEnvDataSource,
    tokenDataPersistence = tokenDataPersistence,
    sessionInfoDataSource = sessionInfoDataSource,
    airshipDataSource = airshipDataSource,
    identityDataSource = identityDataSource,
), LoyaltyContract.Interactor, BrowseRewardsContract.BrowseRewardsPresenter, BrowseLoadedRewardsContract.LoyaltyInteractor {

    /**
     * Session context data source; used to persist the local loyalty data per user
     */
    private val userSessionContextSource: UserSessionDataSource = userSessionContextDataSource

    // region Loyalty Data Interactor

    private val loyaltyDataSource: LoyaltyApi = loyaltyDataSource

    // Stores the wallet in the session context for userId under
    // com.tsmc.rewards.LOCAL_LOYALTY_DATA. LoyaltyDataLoader reads that exact key, so renaming it
    // on one side only stops loadReward from finding data written here. Nothing is sent to
    // loyaltyDataSource.
    override fun updateLoyaltyData(userId: String, loyaltyData: RewardWallet) {
        userSessionContextSource.setValue(userId, "com.tsmc.rewards.LOCAL_LOYALTY_DATA", loyaltyData)
    }

    // Reads the stored wallet for userId by passing LoyaltyDataLoader to extractSession. The
    // loader maps the user's UserSessionContext to the wallet under the shared key, or to null
    // when none is stored. No remote call is made.
    override fun loadReward(userId: String): Single<RewardWallet> =
        userSessionContextSource.extractSession(userId, LoyaltyDataLoader)

    /**
     * Only the user id is passed on to the loyalty data source; the other parameters are unused.
     */
    override fun fetchLoyaltyData(
        chainId: String,
        userId: String,
        swiftlyImageDensity: String,
        requestContext: List<Pair<String, String>>
    ) = loyaltyDataSource.fetchLoyaltyData(userId, null)

    // chainId is dropped and null goes in the second position, so the request carries only userId
    // and rewardCanonicalId. The call made is purchaseReward on the same loyalty source that
    // fetchLoyaltyData uses, and its result is returned unchanged.
    override fun fetchRewardDetails(
        userId: String,
        chainId: String,
        rewardCanonicalId: String
    ) = loyaltyDataSource.purchaseReward(userId, null, rewardCanonicalId)

    // A single stateless function object, reused by loadReward on every call. getValueOrDefault is
    // typed to RewardWallet and given a null default, which is why the loader's result type is
    // nullable.
    private object LoyaltyDataLoader : (UserSessionContext) -> RewardWallet? {
        override fun invoke(context: UserSessionContext) =
            context.getValueOrDefault<RewardWallet>("com.tsmc.rewards.LOCAL_LOYALTY_DATA", null)
    }

    // endregion
}
