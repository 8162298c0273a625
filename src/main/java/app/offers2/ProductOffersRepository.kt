/*
 * Refreshes sponsored-landing and product caches in the background and reports their progress
 * through one shared stream of sync events. Each refresh method merges its arguments into
 * contextual data and builds an Rx pipeline that fetches through the bridge data source and writes
 * the results to caches. It then subscribes to that pipeline itself, so callers get nothing back
 * and follow the results through observeProductUpdates. Product refreshes choose their fetch and
 * fallback order from the caching strategy and may pass through fetchMixAndMatchProducts and
 * resolveMixAndMatch. That path can push an extra started event while it is still running.
 */
package app.offers2

import app.data.CachingStrategy
import app.data.SyncEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import logging.Logger
import offers3.OffersDataSource
import app.wallet.WalletDataSource
import app.product2.MixAndMatchProductsException
import app.product2.ProductsRepository
import app.product2.StoreProductRepository
import app.products2.extraProductId
import app.products2.extraProductReady
import app.products2.extraStoreNumber
import rx.createSilentObserver
import rx.toError
import rx.toValueOrError
import app.rx.UserSessionDataSource
import app.rx.toSyncEventStream
import app.sponsored.ProductPage
import app.sponsored.ProductWithOffers
import app.sponsored.EXTRA_SPONSORED_LANDING_ID as extraSponsoredLandingId
import app.sponsored.TYPE_PRODUCT_WITH_OFFERS as typeProductWithOffers
import app.sponsored.SYNC_TYPE_SPONSORED_LANDING as typeSponsoredLanding
import app.sponsored.withMixAndMatch
import app.util2.ValueOrError
import app.offers4.Offer

class ProductOffersRepository(
    private val talroTorBridgeDataSource: TalroTorDataSource,
    private val cache: TalroTorDataSource.PelbeVexCache,
    private val offersCache: OffersDataSource.OffersCache,
    private val walletDataSource: WalletDataSource,
    private val userSessionContextDataSource: UserSessionDataSource,
    private val productScanResultDataSource: StoreProductRepository,
    productSyncDataSource: ProductsRepository
) : TalroTorBridge {

    /**
     * Shared event stream: it receives forwarded products-repository events, the events reported
     * by both refresh pipelines and the product-ready event from resolveMixAndMatch, and it is
     * exposed as is by observeProductUpdates.
     */
    private val syncEvents = PublishSubject.create<SyncEvent>()

    init {
        // Subscribed once at construction, so product sync events reach observers from the start,
        // alongside this class's own events.
        productSyncDataSource.observeProducts().subscribe(syncEvents)
    }

    override fun refreshOffersCache(
        userId: String,
        chainId: String,
        adsSiteId: String,
        adsNetworkId: String,
        slpId: String,
        storeNumber: Int?,
        enableOffersAndProductsCache: Boolean,
        contextualData: Map<String, Any>
    ) {
        // Map plus lets right-hand entries win, so a caller key such as "extra_user_id" is
        // overwritten by userId.
        val fullContextualData = contextualData + mutableMapOf<String, Any>(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
            SyncEvent.extraSponsoredLandingId to slpId
        ).also {
            // The store key is added only for a non-null store number; with null it is absent
            // rather than mapped to null.
            if (storeNumber != null) it[SyncEvent.extraStoreNumber] =
                storeNumber
        }
        // With the cache allowed, every cached offer is collected into one list. A disabled cache
        // still yields a ValueOrError, so both branches share one type.
        val offers = if (enableOffersAndProductsCache) {
            offersCache.observeOffers(userId, chainId)
                .toList()
                .toValueOrError()
        } else {
            Single.just(ValueOrError.ofError<List<Offer>>(Exception("offers cache not allowed")))
        }
        // Whenever rankedOffers.value is null, the fetch receives an empty list of cached ranked
        // offers.
        val stream = offers.flatMap { rankedOffers ->
            talroTorBridgeDataSource.fetchPelbeVex(
                userId = userId,
                adsSiteId = adsSiteId,
                adsNetworkId = adsNetworkId,
                slpId = slpId,
                storeId = storeNumber,
                requestContext = emptyList(),
                cachedRankedOffers = rankedOffers.value ?: emptyList(),
                cachedProductSummaries = emptyList()
            )
        }.flatMapCompletable { pelbeVex ->
            Completable.mergeArray(
                cache.savePelbeVex(userId, chainId, slpId, pelbeVex.pelbeVex)
                    .doOnError {
                        // mergeArray runs both saves together. Each save logs and swallows its own
                        // error, so one failed write neither cancels the other nor fails the
                        // refresh.
                        Logger.logError(it, mapOf("context" to "updating cached slp after sync"))
                    }
                    .onErrorComplete(),
                pelbeVex.updatedRankedOffers?.let {
                    // Ranked offers are saved only when the fetch returned updated ones; otherwise
                    // an already-completed Completable keeps the merge to the landing save alone.
                    offersCache.saveOffers(userId, chainId, it)
                        .doOnError {
                            Logger.logError(it, mapOf("context" to "updating cached ranked offers after SLP sync"))
                        }
                        .onErrorComplete()
                } ?: Completable.complete()
            )
        }

        // Subscribing here starts the work immediately; results surface only through syncEvents,
        // tagged with the sponsored landing type and fullContextualData.
        stream
            .toSyncEventStream(
                syncEvents,
                SyncEvent.typeSponsoredLanding,
                fullContextualData)
            .subscribe(createSilentObserver())
    }

    override fun refreshProductCache(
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
    ) {
        val fullContextualData = contextualData + mutableMapOf<String, Any>(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId
        ).also {
            it[SyncEvent.extraProductId] = productId
            if (storeNumber != null) it[SyncEvent.extraStoreNumber] =
                storeNumber
        }
        // Strategies are compared with ==. memoryCache tries the product status first and falls
        // back to the offer fetch; either result is saved.
        val stream = if (cachingStrategy == CachingStrategy.memoryCache()) {
            talroTorBridgeDataSource.fetchProductStatus(userId, storeNumber, productId)
                .onErrorResumeNext {
                    // fall back to fetching the product offer
                    fetchMixAndMatchProducts(
                        adsSiteId,
                        adsNetworkId,
                        adsScreenName,
                        userId,
                        storeNumber,
                        productId,
                        mixAndMatchId,
                        screenName,
                        fullContextualData
                    )
                }.flatMapCompletable {
                    talroTorBridgeDataSource.saveProductResult(userId, storeNumber, productId, it)
                }
        } else if (cachingStrategy == CachingStrategy.noCache()) {
            // noCache fetches the status and discards it without saving.
            talroTorBridgeDataSource.fetchProductStatus(userId, storeNumber, productId)
                .ignoreElement()
        } else if (cachingStrategy == CachingStrategy.memoryAndDisk()) {
            // memoryAndDisk fetches and saves the offer, with no fallback.
            fetchMixAndMatchProducts(
                adsSiteId,
                adsNetworkId,
                adsScreenName,
                userId,
                storeNumber,
                productId,
                mixAndMatchId,
                screenName,
                fullContextualData
            )
                .flatMapCompletable {
                    talroTorBridgeDataSource.saveProductResult(userId, storeNumber, productId, it)
                }
        } else {
            // diskCache reverses memoryCache: offer fetch and save first, then a status fetch
            // whose result is discarded if that fails. Any other strategy only fetches the status.
            if (cachingStrategy == CachingStrategy.diskCache()) {
                fetchMixAndMatchProducts(
                    adsSiteId,
                    adsNetworkId,
                    adsScreenName,
                    userId,
                    storeNumber,
                    productId,
                    mixAndMatchId,
                    screenName,
                    fullContextualData
                )
                    .flatMapCompletable {
                        talroTorBridgeDataSource.saveProductResult(userId, storeNumber, productId, it)
                    }.onErrorResumeNext {
                        // fall back to the product status
                        talroTorBridgeDataSource.fetchProductStatus(userId, storeNumber, productId)
                            .ignoreElement()
                    }
            } else {
                talroTorBridgeDataSource.fetchProductStatus(userId, storeNumber, productId)
                    .ignoreElement()
            }
        }

        // onErrorComplete keeps any pipeline failure from reaching the silent observer.
        stream
            .toSyncEventStream(syncEvents, SyncEvent.typeProductWithOffers, fullContextualData)
            .onErrorComplete()
            .subscribe(createSilentObserver())
    }

    /**
     * Fetches the offer, settles its mix-and-match products, and wraps the product in a page with
     * empty strings, an empty list and null.
     */
    fun fetchMixAndMatchProducts(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        userId: String,
        storeNumber: Int?,
        productId: String,
        expectedMixAndMatchId: String?,
        screenName: String,
        contextualData: Map<String, Any>
    ): Single<ProductPage> {
        return talroTorBridgeDataSource.fetchProductOffer(
            adsSiteId,
            adsNetworkId,
            adsScreenName,
            userId,
            storeNumber,
            productId,
            expectedMixAndMatchId
        ).flatMap {
            resolveMixAndMatch(
                expectedMixAndMatchId, userId, storeNumber, productId, adsSiteId, adsNetworkId, adsScreenName,
                screenName, contextualData, it
            )
        }.map {
            ProductPage.ProductPageData(
                "",
                "",
                emptyList(),
                it,
                null
            )
        }
    }

    /**
     * Compares the expected id with the product's id. Expected "A" with product "A", or both null,
     * returns the product unchanged. Expected "A" with product null clears the mix-and-match. Any
     * other non-null product id, such as "B", takes the save-and-fetch path.
     */
    private fun resolveMixAndMatch(
        mixAndMatchId: String?,
        userId: String,
        storeNumber: Int?,
        productId: String,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        screenName: String,
        contextualData: Map<String, Any>,
        product: ProductWithOffers
    ): Single<ProductWithOffers> {
        val mixAndMatchId2 = product.scenario?.detail?.mixAndMatchId
        fun emitEventAndFetchProducts(): Single<ProductWithOffers> {
            // Called only from the last branch, where mixAndMatchId2 is non-null.
            return talroTorBridgeDataSource.fetchProductSummaries(
                adsSiteId, adsNetworkId, adsScreenName, storeNumber, mixAndMatchId2!!, 0, 10, screenName
            ).toList()
                .map { products ->
                    product.withMixAndMatch(mixAndMatchId2, products)
                }
                .onErrorResumeNext {
                    // Summary failures are rethrown with the product and mix-and-match ids
                    // attached.
                    MixAndMatchProductsException(productId, mixAndMatchId2, it).toError()
                }
        }
        return if (mixAndMatchId2 == mixAndMatchId) {
            Single.just(product)
        } else if (mixAndMatchId2 == null) {
            Single.just(product.withMixAndMatch(null, emptyList()))
        } else {
            // The product is saved without its mix-and-match products first. The started event
            // with product ready set is emitted only after that save completes, and the summaries
            // are fetched after it; a failed save skips both.
            talroTorBridgeDataSource.saveProductResult(
                userId,
                storeNumber,
                productId,
                ProductPage.ProductPageData(
                    "",
                    "",
                    emptyList(),
                    product,
                    null
                )
            ).doOnComplete {
                syncEvents.onNext(
                    SyncEvent.createStarted(
                        SyncEvent.typeProductWithOffers,
                        contextualData + mapOf(SyncEvent.extraProductReady to true)
                    )
                )
            }.andThen(emitEventAndFetchProducts())
        }
    }

    override fun observeProductUpdates(): Observable<SyncEvent> =
        syncEvents
}
