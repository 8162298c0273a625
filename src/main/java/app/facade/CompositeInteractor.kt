/*
 * Joins several contracts into one object: most members come from Kotlin interface delegation to
 * the constructor's delegates, and the explicit overrides forward each remaining call to one
 * collaborator. The ads and landing refreshes go to the sync bridge, landing and account reads go
 * to the sponsored cache, product pages go to the network data source, and taxonomy calls go to
 * the taxonomy interactor. The class keeps no state of its own, and every override is a single
 * forwarding call, so any ordering or caching rule lives in the collaborators.
 */
package app.facade

import app.sponsored.PelbeVex
import app.sponsored.ProductPage
import app.sponsored.NorreTor
import app.core.OfferScreen
import app.core2.UserFocus
import app.data.CachingStrategy
import app.data.SyncEvent
import app.offers2.OfferParameters
import app.offers2.TalroTorBridge
import app.offers2.TalroTorDataSource
import app.offers2.SearchRepository
import app.product2.ChangeRepository
import app.productdetail.ProductScanFeature
import app.rx.CountSource
import app.rx.UserSessionDataSource
import app.session5.SessionInteractor
import app.taxonomy.TaxonomySelection
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import taxonomy.Taxonomy
import taxonomy.TaxonomyMenuInfo
import taxonomy.TaxonomyNode
import taxonomy.menu.TaxonomyInteractor

/**
 * Combines the base, offers and products interactors and routes the offers/products bridge
 * and taxonomy calls to their data sources.
 */
internal class CompositeInteractor(
    private val baseInteractorDelegate: SessionInteractor,
    private val offersInteractorDelegate: OfferScreen,
    private val productsInteractorDelegate: ProductScanFeature,
    private val scannerPlatformPolicy: CountSource,
    private val taxonomyInteractorDelegate: TaxonomyInteractor,
    private val talroTorBridgeCache: TalroTorDataSource.PelbeVexCache,
    private val talroTorBridgeDataSource: TalroTorDataSource,
    private val talroTorBridgeSyncDataSource: TalroTorBridge,
    private val userSessionContextDataSource: UserSessionDataSource,
    private val productSelectedStoreIdDataSource: ChangeRepository,
    private val productDataSourceConfig: OfferParameters,
    private val searchDataSource: SearchRepository
) : SessionInteractor by baseInteractorDelegate,
    OfferScreen by offersInteractorDelegate,
    ProductScanFeature by productsInteractorDelegate,
    ChangeRepository by productSelectedStoreIdDataSource,
    SearchRepository by searchDataSource,
    ProductOffersModule {

    // The session calls reach this class through each joined contract; all go to the base delegate.
    override fun observeContext() = baseInteractorDelegate.observeContext()
    /**
     * The modification lambda is handed over untouched, so the base delegate decides when and
     * whether it runs.
     */
    override fun updateUser(userId: String, modification: (UserFocus) -> UserFocus) = baseInteractorDelegate.updateUser(userId, modification)
    override fun getFocusOrDefault(userId: String, defaultValue: UserFocus) = baseInteractorDelegate.getFocusOrDefault(userId, defaultValue)
    override fun observeSession() = baseInteractorDelegate.observeSession()
    override fun getCurrentSession() = baseInteractorDelegate.getCurrentSession()
    override fun startAnonymous(type: Int) = baseInteractorDelegate.startAnonymous(type)
    override fun getUserContext(userId: String) = baseInteractorDelegate.getUserContext(userId)
    /**
     * Delay and unit pass through unchanged; no conversion to another unit happens here.
     */
    override fun waitFor(delay: Long, timeUnit: TimeUnit) = baseInteractorDelegate.waitFor(delay, timeUnit)
    override fun setAnonymousMode(isAnonymousMode: Boolean) = baseInteractorDelegate.setAnonymousMode(isAnonymousMode)
    override fun switchEnv(envId: String) = baseInteractorDelegate.switchEnv(envId)
    override fun getBaseUrl() = baseInteractorDelegate.getBaseUrl()
    override fun clearSession3() = baseInteractorDelegate.clearSession3()

    /**
     * The name differs from the products delegate's getEligibilities, so it is mapped by hand. A
     * null baseUrlOverride is passed on as null.
     */
    override fun fetchProductEligibilityDetails(chainId: String, baseUrlOverride: String?) =
        productsInteractorDelegate.getEligibilities(chainId, baseUrlOverride)

    /**
     * Only product refreshes go through here, and contextualData is always sent empty. Use
     * loadPelbeVex when caller-supplied context is needed.
     */
    override fun trackAdsEvent(adsNetworkId: String, adsSiteId: String, adsScreenName: String, chainId: String, storeId: Int?, userId: String, productId: String, mixAndMatchId: String?, screenName: String, cachingStrategy: CachingStrategy) {
        // The named arguments rename storeId to storeNumber, and a null store passes through as
        // null.
        talroTorBridgeSyncDataSource.refreshProductCache(
            userId = userId,
            chainId = chainId,
            storeNumber = storeId,
            adsNetworkId = adsNetworkId,
            adsSiteId = adsSiteId,
            adsScreenName = adsScreenName,
            productId = productId,
            mixAndMatchId = mixAndMatchId,
            cachingStrategy = cachingStrategy,
            screenName = screenName,
            contextualData = emptyMap()
        )
    }

    override fun observeScannerStatus(): Single<Int> {
        // The scanner status is whatever count emits from the injected CountSource; the Int is not
        // interpreted here.
        return scannerPlatformPolicy.count()
    }

    override fun countOffers(userId: String, chainId: String): Single<Int> {
        // productSelectedStoreIdDataSource also backs the delegated ChangeRepository members, so
        // this count and those calls share one object.
        return productSelectedStoreIdDataSource.getChangeCount(userId, chainId)
    }

    override fun observeAccount(): Observable<NorreTor> {
        // Account updates come from the same cache that fetchPelbeVex reads.
        return talroTorBridgeCache.observeAll()
    }

    /**
     * Reads from the sponsored landing cache, not the network data source, so it only sees what
     * loadPelbeVex or trackAdsEvent has already stored.
     */
    override fun fetchPelbeVex(userId: String, chainId: String, slpId: String): Single<PelbeVex> {
        // This method has no network fallback, so whatever the cache's Single emits or fails with
        // reaches the caller unchanged.
        return talroTorBridgeCache.loadPelbeVex(userId, chainId, slpId)
    }

    override fun fetchSelectedTaxonomyNode(userId: String, chainId: String, taxonomyNodeType: String): Single<TaxonomyNode> {
        return taxonomyInteractorDelegate.fetchSelectedTaxonomyNode(userId, chainId, taxonomyNodeType)
    }

    override fun fetchProduct(userId: String, storeId: Int?, productId: String): Single<ProductPage> {
        // Unlike the landing read, this goes to the network data source, and chainId is not part
        // of the request.
        return talroTorBridgeDataSource.fetchProductStatus(userId, storeId, productId)
    }

    override fun loadPelbeVex(userId: String, chainId: String, slpId: String, storeNumber: Int?, adsSiteId: String, adsNetworkId: String, enableOffersAndProductsCache: Boolean, contextualData: Map<String, Any>?) {
        // A null contextualData becomes an empty map, so the bridge always gets a non-null map.
        // The call is positional and its order differs from this method's parameters (adsSiteId
        // and adsNetworkId come before slpId). Swapping those two String arguments would still
        // compile.
        talroTorBridgeSyncDataSource.refreshOffersCache(userId, chainId, adsSiteId, adsNetworkId, slpId, storeNumber, enableOffersAndProductsCache, contextualData ?: emptyMap())
    }

    override fun observeProducts(): Observable<SyncEvent> {
        // The stream comes from the same sync bridge that trackAdsEvent and loadPelbeVex refresh.
        return talroTorBridgeSyncDataSource.observeProductUpdates()
    }

    override fun saveTaxonomyNode(userId: String, chainId: String, node: TaxonomyNode) {
        // Saving is fire-and-forget here, and nothing is returned to signal completion.
        taxonomyInteractorDelegate.saveTaxonomyNode(userId, chainId, node)
    }

    override fun fetchOfferDetails(userId: String, chainId: String, taxonomyId: String, cachingStrategy: CachingStrategy): Single<Taxonomy> {
        // Despite its name, this returns a Taxonomy from the taxonomy interactor, and
        // cachingStrategy is forwarded unchanged.
        return taxonomyInteractorDelegate.fetchOfferDetails(userId, chainId, taxonomyId, cachingStrategy)
    }

    override fun getTaxonomyMenuInfo(userId: String, chainId: String, taxonomyId: String, taxonomyNodeId: String, siteId: String, networkId: String, cachingStrategy: CachingStrategy, screenName: String): Single<TaxonomyMenuInfo> {
        // All eight arguments keep their order, so the taxonomy interactor's siteId and networkId
        // line up one to one.
        return taxonomyInteractorDelegate.getTaxonomyMenuInfo(userId, chainId, taxonomyId, taxonomyNodeId, siteId, networkId, cachingStrategy, screenName)
    }

    override fun observeOffers(taxonomyNodeType: String): Observable<TaxonomySelection.SelectionChange> {
        // Only the node type filters the selection changes; user and chain are not part of this
        // stream.
        return taxonomyInteractorDelegate.observeOffers(taxonomyNodeType)
    }

    override fun trackOfferRedemption(userId: String, chainId: String, taxonomyNodeType: String, taxonomyNodeId: String) {
        // The redemption call is forwarded as is, with no return value to observe.
        taxonomyInteractorDelegate.trackOfferRedemption(userId, chainId, taxonomyNodeType, taxonomyNodeId)
    }
}
