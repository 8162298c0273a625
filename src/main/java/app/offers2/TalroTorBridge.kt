/*
 * Declares the bridge for refreshing cached offers and product data and for observing product sync
 * events. The companion factory takes the data sources and caches and wires them into a
 * ProductOffersRepository, which it returns as this interface. Both refresh methods return Unit,
 * so callers get no completion or error signal back from them.
 */
package app.offers2

import app.data.CachingStrategy
import app.data.SyncEvent
import app.product2.ProductsRepository
import app.product2.StoreProductRepository
import app.rx.UserSessionDataSource
import offers3.OffersDataSource
import app.wallet.WalletDataSource
import io.reactivex.Observable

interface TalroTorBridge {
    /**
     * storeNumber is nullable, so implementations must accept a call without a store number.
     */
    fun refreshOffersCache(
        userId: String,
        chainId: String,
        adsSiteId: String,
        adsNetworkId: String,
        slpId: String,
        storeNumber: Int?,
        enableOffersAndProductsCache: Boolean,
        contextualData: Map<String, Any>
    )
    /**
     * Unlike refreshOffersCache, this takes a CachingStrategy and a nullable mixAndMatchId for a
     * single productId.
     */
    fun refreshProductCache(
        userId: String,
        chainId: String,
        storeNumber: Int?,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        productId: String,
        mixAndMatchId: String?,
        cachingStrategy: CachingStrategy,
        screenName: String,
        contextualData: Map<String, Any>
    )

    companion object {
        fun createRepository(
            productSyncDataSource: ProductsRepository,
            talroTorBridgeDataSource: TalroTorDataSource,
            cache: TalroTorDataSource.PelbeVexCache,
            offersCache: OffersDataSource.OffersCache,
            productScanResultDataSource: StoreProductRepository,
            userSessionContextDataSource: UserSessionDataSource,
            walletDataSource: WalletDataSource
        ): TalroTorBridge {
            // The arguments are passed by position in the constructor's order, which differs from
            // the factory's parameter order, so a change to either list needs the other checked.
            return ProductOffersRepository(
                talroTorBridgeDataSource,
                cache,
                offersCache,
                walletDataSource,
                userSessionContextDataSource,
                productScanResultDataSource,
                productSyncDataSource
            )
        }
    }

    fun observeProductUpdates(): Observable<SyncEvent>
}
