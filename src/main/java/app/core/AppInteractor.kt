package app.core

import ads.api.AdsApi
import app.core2.UserFocus
import app.data.CachingStrategy
import app.data.SessionInfo
import app.data.ShareableItem
import app.data.StringProvider
import app.data.SyncEvent
import app.data.UserSessionContext
import app.offer.codec.OfferStateUpdate
import app.offers4.Offer
import app.offers4.RankedOfferAggregate
import app.rx.CountSource
import app.rx.ShareSheetDataSource
import app.rx.ShareSheetPlatformPolicy
import app.rx.UserSessionDataSource
import app.session5.SessionInteractor
import app.taxonomy.TaxonomySelection
import app.taxonomy2.TaxonomyDataSource
import ads2.AdAggregate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import offers.sort.clearClaimedOfferSortOptionsRequest
import offers.sort.clearOfferSortOptionsRequest
import offers.sort.clearRedeemedOfferSortOptionsRequest
import offers.sort.clearSearchOfferSortOptionsRequest
import offers.sort.observeExpiresSoonSortOptions
import offers.sort.observeExpiresSoonSortOptionsWithDefault
import offers.sort.observeSortOptions
import offers.sort.observeSortOptionsWithDefault
import offers.sort.requestClaimedOfferSortOptions
import offers.sort.requestOfferSortOptions
import offers.sort.requestRedeemedOfferSortOptions
import offers.sort.setClaimedOfferSort
import offers.sort.setOfferSort
import offers.sort.setRedeemedOfferSort
import offers.sort.setSearchOfferSort
import offers3.OfferClaimService
import offers3.OfferCountProvider
import offers3.OfferStore
import offers3.OffersDataSource
import offers3.OffersFactory
import offers3.fetchCategoryOffers
import offers3.fetchOfferById
import taxonomy.Taxonomy
import taxonomy.TaxonomyMenuInfo
import taxonomy.TaxonomyNode
import taxonomy.menu.TaxonomyInteractor

/**
 * Implements OfferScreen and takes SessionInteractor, AdsApi and TaxonomyInteractor from the
 * injected delegates through Kotlin `by`; any member overridden in this class wins over the
 * generated forwarding, so a body here replaces the delegate's behavior.
 */
class AppInteractor(
    private val baseInteractorDelegate: SessionInteractor,
    private val taxonomyInteractorDelegate: TaxonomyInteractor,
    private val adsInteractorDelegate: AdsApi,
    private val lifetimeSavingsDataSource: OfferCountProvider,
    private val environmentAuthority: StringProvider,
    private val scannerPlatformPolicy: CountSource,
    private val offerBarcodeLookupSyncDataSource: OffersFactory,
    private val offersDataSource: OffersDataSource,
    private val taxonomyCache: TaxonomyDataSource.TaxonomyFetcher,
    private val taxonomyDataSource: TaxonomyDataSource,
    private val userSessionContextDataSource: UserSessionDataSource,
    private val walletDataSource: OfferStore,
    private val walletSyncDataSource: OfferClaimService,
    private val shareSheetDataSource: ShareSheetDataSource,
    private val shareSheetPlatformPolicy: ShareSheetPlatformPolicy,
) : OfferScreen, SessionInteractor by baseInteractorDelegate, AdsApi by adsInteractorDelegate, TaxonomyInteractor by taxonomyInteractorDelegate {

    init {
        // Runs once per instance, before any caller can reach observeFeatureEnabled, so every new
        // AppInteractor reads the share-sheet flag from a reset policy.
        shareSheetPlatformPolicy.reset()
    }

    override fun getOfferCount(userId: String): Single<Int> =
        lifetimeSavingsDataSource.fetchOfferCount(userId)

    /**
     * The value comes from observeSortOptions on the user session store, the same read that
     * fetchStoreName makes with a default.
     */
    fun getUserSessionId(userId: String): Single<String> =
        userSessionContextDataSource.observeSortOptions(userId)

    /**
     * Requests the offer sort options; removeSearchHistory clears that request.
     */
    override fun removeOffer(userId: String) =
        userSessionContextDataSource.requestOfferSortOptions(userId)

    override fun removeSearchHistory(userId: String) =
        userSessionContextDataSource.clearOfferSortOptionsRequest(userId)

    /**
     * Clears the search-offer sort request, the counterpart of saveSearchHistory.
     */
    override fun removeStore(userId: String) =
        userSessionContextDataSource.clearSearchOfferSortOptionsRequest(userId)

    /**
     * Clears the claimed-offer sort request that markUserActive makes; saveLastSearch writes that
     * sort.
     */
    override fun removeSavedStore(userId: String) =
        userSessionContextDataSource.clearClaimedOfferSortOptionsRequest(userId)

    /**
     * Clears the redeemed-offer sort request that clearUser makes; saveBirthDate writes that sort.
     */
    override fun removeFavoriteStore(userId: String) =
        userSessionContextDataSource.clearRedeemedOfferSortOptionsRequest(userId)

    override fun fetchSelectedTaxonomyNode(
        userId: String,
        chainId: String,
        taxonomyNodeType: String
    ): Single<TaxonomyNode> =
        taxonomyInteractorDelegate.fetchSelectedTaxonomyNode(userId, chainId, taxonomyNodeType)

    override fun fetchStoreName(userId: String, defaultSort: String): Single<String> =
        userSessionContextDataSource.observeSortOptionsWithDefault(userId, defaultSort)

    /**
     * Reads the expires-soon sort for userId; getSortDimension is the same read with a
     * defaultSort argument.
     */
    override fun fetchCategoryName(userId: String): Single<String> =
        userSessionContextDataSource.observeExpiresSoonSortOptions(userId)

    /**
     * Writes the offer sort that getUserSessionId and fetchStoreName read back.
     */
    override fun saveFilterSelection(userId: String, sortDimension: String) =
        userSessionContextDataSource.setOfferSort(userId, sortDimension)

    override fun saveSearchHistory(userId: String, sortDimension: String) =
        userSessionContextDataSource.setSearchOfferSort(userId, sortDimension)

    override fun getBaseUrl(): Single<String> =
        baseInteractorDelegate.getBaseUrl()

    override fun saveBirthDate(userId: String, sortDimension: String) =
        userSessionContextDataSource.setRedeemedOfferSort(userId, sortDimension)

    override fun saveLastSearch(userId: String, sortDimension: String) =
        userSessionContextDataSource.setClaimedOfferSort(userId, sortDimension)

    /**
     * Sharing starts at once and nothing is returned, so callers cannot observe when it completes
     * or fails.
     */
    override fun setNavigator(shareableItem: ShareableItem) {
        shareSheetDataSource.shareItem(shareableItem)
    }

    fun markUserActive(userId: String) =
        userSessionContextDataSource.requestClaimedOfferSortOptions(userId)

    override fun fetchClaimedOffers(
        userId: String,
        chainId: String,
        sortDimension: String?,
        categoryId: String?
    ): Observable<Offer> {
        // categoryId is passed as categoryFilter and sortDimension by name; a null in either is
        // forwarded unchanged.
        return walletDataSource.fetchCategoryOffers(userId, chainId, categoryId = categoryId, sortDimension = sortDimension)
    }

    /**
     * Streams offer state updates for every offer in the wallet store, not just one user or chain.
     */
    override fun observeEligibility(): Observable<OfferStateUpdate> =
        walletDataSource.allOffers

    /**
     * The claim state comes back as an Int state id from the wallet store, not as an enum.
     */
    override fun fetchOfferClaimState(
        userId: String,
        chainId: String,
        offerId: String
    ): Single<Int> =
        walletDataSource.getOfferStateId(userId, chainId, offerId)

    override fun fetchOffer(
        userId: String,
        chainId: String,
        offerId: String,
        cachingStrategy: CachingStrategy
    ): Single<Offer> {
        return offersDataSource.fetchOfferById(userId, chainId, offerId, cachingStrategy = cachingStrategy)
    }

    override fun fetchCategoryDetails(
        categoryId: String,
        adsSiteId: String,
        adsNetworkId: String,
        userId: String,
        chainId: String,
        cachingStrategy: CachingStrategy,
        sortDimension: String,
        adsScreenName: String,
        baseUrlOverride: String
    ): Single<RankedOfferAggregate> {
        return offersDataSource.fetchCategory(categoryId, adsSiteId, adsNetworkId, userId, chainId,
            cachingStrategy, sortDimension, adsScreenName, baseUrlOverride)
    }

    /**
     * The modification function is handed to the session delegate and is not called here.
     */
    override fun updateUser(userId: String, modification: (UserFocus) -> UserFocus) {
        baseInteractorDelegate.updateUser(userId, modification)
    }

    override fun fetchOfferDetails(
        userId: String,
        chainId: String,
        taxonomyId: String,
        cachingStrategy: CachingStrategy
    ): Single<Taxonomy> =
        taxonomyInteractorDelegate.fetchOfferDetails(userId, chainId, taxonomyId, cachingStrategy)

    override fun getUserContext(userId: String): Single<UserSessionContext> =
        baseInteractorDelegate.getUserContext(userId)

    /**
     * refreshType is passed straight to the wallet store, which decides what each value means.
     */
    override fun getLastUpdated(
        userId: String,
        chainId: String,
        refreshType: Int
    ): Single<OffsetDateTime> =
        walletDataSource.getLastRefresh(userId, chainId, refreshType)

    override fun observeOffers(
        taxonomyNodeType: String
    ): Observable<TaxonomySelection.SelectionChange> =
        taxonomyInteractorDelegate.observeOffers(taxonomyNodeType)

    override fun getTaxonomyMenuInfo(
        userId: String,
        chainId: String,
        taxonomyId: String,
        taxonomyNodeId: String,
        siteId: String,
        networkId: String,
        cachingStrategy: CachingStrategy,
        screenName: String
    ): Single<TaxonomyMenuInfo> =
        taxonomyInteractorDelegate.getTaxonomyMenuInfo(userId, chainId, taxonomyId, taxonomyNodeId, siteId, networkId, cachingStrategy, screenName)

    override fun observeOfferDetails(
        userId: String,
        chainId: String,
        categoryFilter: String,
        sortDimension: String,
        cachingStrategy: CachingStrategy
    ): Observable<Offer> {
        return offersDataSource.fetchRankedOffers(userId, chainId, categoryFilter, sortDimension, cachingStrategy = cachingStrategy)
    }

    override fun trackOfferRedemption(
        userId: String,
        chainId: String,
        taxonomyNodeType: String,
        taxonomyNodeId: String
    ) =
        taxonomyInteractorDelegate.trackOfferRedemption(userId, chainId, taxonomyNodeType, taxonomyNodeId)

    override fun getFocusOrDefault(userId: String, defaultValue: UserFocus): Single<UserFocus> =
        baseInteractorDelegate.getFocusOrDefault(userId, defaultValue)

    override fun observeSession(): Observable<SessionInfo> =
        baseInteractorDelegate.observeSession()

    override fun getSortDimension(userId: String, defaultSort: String): Single<String> =
        userSessionContextDataSource.observeExpiresSoonSortOptionsWithDefault(userId, defaultSort)

    override fun observeContext(): Observable<UserSessionContext.Update> =
        baseInteractorDelegate.observeContext()

    override fun saveTaxonomyNode(userId: String, chainId: String, node: TaxonomyNode) =
        taxonomyInteractorDelegate.saveTaxonomyNode(userId, chainId, node)

    override fun setAnonymousMode(isAnonymousMode: Boolean): Completable =
        baseInteractorDelegate.setAnonymousMode(isAnonymousMode)

    /**
     * Sync events come from the same claim service that both trackEvent overloads write to.
     */
    override fun observeWalletState(): Observable<SyncEvent> =
        walletSyncDataSource.syncEvents()

    override fun walletSyncEvents(): Observable<SyncEvent> = observeWalletState()

    /** The offers screens' sync request: the claimed offers of the user and chain are synced. */
    override fun logEvent(eventName: String, props: String, attributes: Map<String, Any>) =
        trackEvent(eventName, props, attributes)

    override fun clearUser(userId: String) =
        userSessionContextDataSource.requestRedeemedOfferSortOptions(userId)

    override fun fetchOfferList(
        userId: String,
        chainId: String,
        sortDimension: String?
    ): Observable<Offer> {
        return walletDataSource.fetchRedeemedOffers(userId, chainId)
    }

    override fun observeFeatureEnabled(): Single<Boolean> =
        shareSheetPlatformPolicy.isShareSheetEnabled()

    override fun startAnonymous(type: Int): Completable =
        baseInteractorDelegate.startAnonymous(type)

    /**
     * The scanner status is the count reported by scannerPlatformPolicy.
     */
    override fun observeScannerStatus(): Single<Int> =
        scannerPlatformPolicy.count()

    /**
     * This overload syncs all claimed offers for the user and chain; it makes no single-offer
     * claim.
     */
    override fun trackEvent(userId: String, chainId: String, contextualData: Map<String, Any>) {
        walletSyncDataSource.syncClaimedOffers(userId, chainId, contextualData)
    }

    /**
     * This overload claims one offer; action may be null, and contextualData is forwarded as
     * given.
     */
    override fun trackEvent(
        userId: String,
        chainId: String,
        offerId: String,
        screenName: String,
        action: String,
        contextualData: Map<String, Any>
    ) {
        // Returns Unit, so a claim failure does not reach the caller through this method.
        walletSyncDataSource.claimOffer(userId, chainId, offerId, screenName, action, contextualData)
    }

    override fun getCurrentSession(): Single<SessionInfo> =
        baseInteractorDelegate.getCurrentSession()

    override fun clearSession3(): Completable =
        baseInteractorDelegate.clearSession3()

    override fun switchEnv(envId: String): Completable =
        baseInteractorDelegate.switchEnv(envId)

    override fun fetchAds(
        baseUrlOverride: String?,
        categoryId: String?,
        networkId: String,
        siteId: String,
        screenName: String,
        userId: String,
        adPlacementId: String,
        positions: String
    ): Single<AdAggregate> {
        return adsInteractorDelegate.fetchAds(baseUrlOverride, categoryId, networkId, siteId, screenName, userId, adPlacementId, positions)
    }

    override fun waitFor(delay: Long, timeUnit: TimeUnit): Completable =
        baseInteractorDelegate.waitFor(delay, timeUnit)
}
