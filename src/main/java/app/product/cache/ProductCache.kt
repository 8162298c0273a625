/*
 * Caches product feeds per taxonomy node and product details per product and store, each in its
 * own DataStore file named from user, chain and cache version, and pushes every completed write to
 * subscribers. Open stores live in two maps keyed by file name and are created lazily on first
 * lookup. Lookups and the clearing steps that touch these maps run on the single scheduler. Reads
 * return a feed only if the expiry check accepts its stored write time. Session changes close
 * other sessions' stores, and change events from the store-id source close a session's stores and
 * delete its files.
 */
package app.product.cache

import android.content.Context
import androidx.datastore.rxjava2.RxDataStore
import androidx.datastore.rxjava2.RxDataStoreBuilder
import app.data.MissingDataException
import app.data.SessionInfo
import app.product2.ChangeRepository
import app.product2.ProductService.CacheExpiryCheck
import app.product2.ProductService.ProductCacheService
import app.products2.CachedProductCategoryInfo
import app.products2.CachedProductDetail
import app.products2.MerchandizedProductCategoryInfoUpdate
import app.products2.ProductUpdate
import app.products2.toCachedCategoryInfo
import app.products2.toCachedProductDetail
import app.products2.toMerchandizedProductCategoryInfoUpdate
import app.products2.toOffsetDateTime
import app.products2.toProductUpdate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger
import model2.HeroAdSet
import model2.ProductFeed
import rx.createSilentObserver
import rx.toObservable
import rx.tryOnErrorSingle
import java.io.File

internal class ProductCache(
    context: Context,
    sessionInfoChangeObservable: Observable<SessionInfo>,
    private val merchandizedProductSerializer: EventSerializer,
    private val productSerializer: SessionSerializer,
    private val productStoreIdDataSource: ChangeRepository,
    private val cachePolicy: CacheExpiryCheck,
    private val cacheVersion: Int
) : ProductCacheService {

    private val appContext = context.applicationContext
    /**
     * Keys are full store file names; a store is removed from its map before it is shut down, so a
     * later lookup builds a new one.
     */
    private val merchandizedDataStores = mutableMapOf<String, RxDataStore<CachedProductCategoryInfo>>()
    private val productDataStores = mutableMapOf<String, RxDataStore<CachedProductDetail>>()

    /**
     * PublishSubjects replay nothing, so only subscribers present when a save completes receive
     * its update.
     */
    private val merchandizedCategoryUpdates = PublishSubject.create<MerchandizedProductCategoryInfoUpdate>()
    private val productUpdates = PublishSubject.create<ProductUpdate>()

    override fun observeProductSummaries(): Observable<MerchandizedProductCategoryInfoUpdate> = merchandizedCategoryUpdates
    override fun observeStores(): Observable<ProductUpdate> = productUpdates

    init {
        // Only a change of user or chain passes; the first session also passes, and each one
        // closes every open merchandized store of other sessions without deleting files.
        sessionInfoChangeObservable.distinctUntilChanged { oldSession, newSession ->
            oldSession.chainId == newSession.chainId && oldSession.userId == newSession.userId
        }
            .flatMapCompletable { clearMerchandizedCache(it.userId, it.chainId) }
            .subscribe(createSilentObserver())

        // Each change both closes and deletes all stores and files of the emitted user and chain,
        // through clearCacheForSession.
        productStoreIdDataSource.observeChanges()
            .flatMapCompletable { clearCacheForSession(it.userId, it.chainId) }
            .subscribe(createSilentObserver())
    }

    /**
     * The write time stored with the feed is what fetchTaxonomyNode later checks for expiry; the
     * update is emitted only after the write completes, so a failed write emits nothing.
     */
    override fun saveTaxonomyNode(
        userId: String,
        chainId: String,
        taxonomyNodeId: String,
        value: ProductFeed
    ): Completable = findMerchandizedDataStore(userId, chainId, taxonomyNodeId)
        .flatMapCompletable { store ->
            store.updateDataAsync { createMerchandizedWrite(value) }
                .ignoreElement()
        }
        .doOnComplete {
            merchandizedCategoryUpdates.onNext(
                value.toMerchandizedProductCategoryInfoUpdate(userId, chainId, taxonomyNodeId)
            )
        }

    /**
     * Takes only the first value of the store, and an expired entry becomes a MissingDataException
     * so callers can treat it like a cache miss.
     */
    override fun fetchTaxonomyNode(userId: String, chainId: String, taxonomyNodeId: String): Single<ProductFeed> =
        findMerchandizedDataStore(userId, chainId, taxonomyNodeId)
            .flatMap { getUnexpiredFrom(it) }
            .flatMap { getIfNotExpired(it) }

    /**
     * A null product id becomes an empty string; with cacheVersion 3, user "u1", chain "c2",
     * storeId null and id "a.b" give "u1-c2-a_b-null-product-3.proto".
     */
    override fun saveProduct(
        userId: String,
        chainId: String,
        storeId: Int?,
        productDetail: HeroAdSet
    ): Completable = findProductDataStore(userId, chainId, storeId, productDetail.product.id.orEmpty())
        .flatMapCompletable { store ->
            store.updateDataAsync { createProductWrite(productDetail) }
                .ignoreElement()
        }
        .doOnComplete {
            productUpdates.onNext(
                productDetail.toProductUpdate(userId, chainId, storeId)
            )
        }

    // Shuts down the session's open merchandized and product stores and deletes the session's cache files.
    fun clearCacheForSession(userId: String, chainId: String): Completable {
        // Stores are taken out of both maps first; product stores are shut down before
        // deleteCacheFiles is deferred, so its directory listing happens only after those
        // shutdowns finish.
        return Single.fromCallable { takeMatchingMerchandizedStores(userId, chainId) to takeMatchingProductStores(userId, chainId) }
            .flatMapCompletable { (triple, productStores) ->
                productStores.toObservable()
                    .flatMapCompletable { disposeAndDeleteStore(it) }
                    .andThen(Completable.defer { deleteCacheFiles(triple) })
            }
            .subscribeOn(Schedulers.single())
    }

    /**
     * If the store emits no value, firstOrError turns that into an error.
     */
    private fun getUnexpiredFrom(dataStore: RxDataStore<CachedProductCategoryInfo>) = dataStore.data().firstOrError()

    private fun getIfNotExpired(cached: CachedProductCategoryInfo): Single<CachedProductCategoryInfo> {
        return if (cachePolicy.isStillValid(cached.toOffsetDateTime())) Single.just(cached)
        else MissingDataException("expired cache").tryOnErrorSingle()
    }

    private fun findMerchandizedDataStore(
        userId: String,
        chainId: String,
        categoryId: String
    ): Single<RxDataStore<CachedProductCategoryInfo>> =
        Single.fromCallable {
            val fileName = merchandizedStoreFileName(userId, chainId, categoryId)
            // getOrPut reuses the open store for a file name, because DataStore allows only one
            // active instance per file in a process.
            merchandizedDataStores.getOrPut(fileName) {
                RxDataStoreBuilder(appContext, fileName, merchandizedProductSerializer).build()
            }
        }
            .subscribeOn(Schedulers.single())
            .doOnError { e: Throwable ->
                Logger.logError(
                    throwable = e,
                    attributes = mapOf("context" to "retrieving MerchandizedProductDataStore")
                )
            }

    fun merchandizedStoreFileName(
        userId: String,
        chainId: String,
        taxonomyNodeId: String
    ): String {
        // Every character other than an ASCII letter, digit or underscore becomes "_", so "a/b-c"
        // turns into "a_b_c" and adds no path separator or extra "-".
        val sanitizeName = Regex("[^a-zA-Z0-9_]")

        // With cacheVersion 3, "u1", "c2" and node "n-1" give
        // "u1-c2-n_1-merchandized-product-3.proto".
        return "${userChainKey(userId, chainId)}-${taxonomyNodeId.replace(sanitizeName, "_")}-merchandized-product-${fileSuffix()}"
    }

    fun productStoreFileName(userId: String, chainId: String, storeId: Int?, productId: String): String {
        val sanitizeName = Regex("[^a-zA-Z0-9_]")

        // A null storeId is written as "null" in the name.
        return "${userChainKey(userId, chainId)}-${productId.replace(sanitizeName, "_")}-$storeId-product-${fileSuffix()}"
    }

    private fun findProductDataStore(userId: String, chainId: String, storeId: Int?, id: String): Single<RxDataStore<CachedProductDetail>> =
        Single.fromCallable {
            val fileName = productStoreFileName(userId, chainId, storeId, id)
            productDataStores.getOrPut(fileName) { RxDataStoreBuilder(appContext, fileName, productSerializer).build() }
        }
            .subscribeOn(Schedulers.single())
            .doOnError { e: Throwable ->
                Logger.logError(
                    throwable = e,
                    attributes = mapOf("context" to "retrieving productDataStore")
                )
            }

    private fun deleteCacheFiles(triple: Triple<String, String, Collection<RxDataStore<CachedProductCategoryInfo>>>) =
        triple.run {
            val (userChainKey, suffix, dataStores) = this
            // RxDataStoreBuilder keeps its files in filesDir/datastore under the store name, so
            // this prefix and suffix match catches both merchandized and product files of the
            // session, including ones not opened in this run; a missing directory yields no
            // deletions.
            val deleteFileTasks = File(appContext.filesDir, "datastore").listFiles()?.toList().orEmpty()
                .filter { it.isFile && it.name.startsWith("$userChainKey-") && it.name.endsWith(suffix) }
                .map { Completable.fromAction { deleteCacheFile(it) } }

            // Merchandized stores are shut down before any file is deleted; a file that fails to
            // delete is only logged and does not fail the Completable.
            dataStores.toObservable()
                .flatMapCompletable { dataStore ->
                    disposeAndDeleteStore(dataStore)
                }.andThen(Completable.merge(deleteFileTasks))
        }

    // Shuts down every open merchandized store that does not belong to the given session.
    fun clearMerchandizedCache(userId: String, chainId: String): Completable =
        Single.fromCallable {
            // The given session's stores stay open: with key "u1-c2",
            // "u1-c2-n-merchandized-product-3.proto" is kept, while
            // "u1-c22-n-merchandized-product-3.proto" is closed, since it does not start with
            // "u1-c2-".
            val andSuffix = fileSuffix()
            val key = userChainKey(userId, chainId)

            val merchandizedDataStores = merchandizedDataStores.filterNot { (storeFileName) ->
                storeFileName.startsWith("$key-") && storeFileName.endsWith(andSuffix)
            }

            // Each selected store leaves the map here, before it is disposed below.
            merchandizedDataStores.onEach { (storeFileName) ->
                this.merchandizedDataStores.remove(storeFileName)
            }
                .values
        }
            .subscribeOn(Schedulers.single())
            .flattenAsObservable { merchandizedDataStores ->
                merchandizedDataStores
            }
            .flatMapCompletable { disposeAndClearStore(it) }

    private fun takeMatchingMerchandizedStores(
        userId: String,
        chainId: String
    ): Triple<String, String, Collection<RxDataStore<CachedProductCategoryInfo>>> = run {
        // Key and suffix are returned with the removed stores so deleteCacheFiles matches files by
        // the same rule.
        val userChainKey = userChainKey(userId, chainId)
        val suffix = fileSuffix()

        val matchingMerchandizedDataStores =
            merchandizedDataStores.filter { (storeFileName) ->
                storeFileName.startsWith("$userChainKey-") && storeFileName.endsWith(suffix)
            }

        matchingMerchandizedDataStores.onEach { (storeFileName) ->
            merchandizedDataStores.remove(storeFileName)
        }

        Triple(
            first = userChainKey,
            second = suffix,
            third = matchingMerchandizedDataStores.values
        )
    }

    private fun takeMatchingProductStores(userId: String, chainId: String): Collection<RxDataStore<CachedProductDetail>> {
        val prefix = "${userChainKey(userId, chainId)}-"
        val suffix = fileSuffix()
        // Filters on a copy, then removes the matched keys, so the map is not changed while it is
        // being iterated.
        val matching = productDataStores.filter { (storeFileName) ->
            storeFileName.startsWith(prefix) && storeFileName.endsWith(suffix)
        }
        matching.keys.forEach { productDataStores.remove(it) }
        return matching.values
    }

    private fun createMerchandizedWrite(categoryInfo: ProductFeed) = Single.fromCallable {
        // The time is read when DataStore runs the update transform, on the io scheduler, not when
        // the save is called.
        categoryInfo.toCachedCategoryInfo(System.currentTimeMillis())
    }.subscribeOn(Schedulers.io())

    private fun createProductWrite(productDetail: HeroAdSet): Single<CachedProductDetail> =
        Single.fromCallable {
            productDetail.toCachedProductDetail(System.currentTimeMillis())
        }.subscribeOn(Schedulers.io())

    private fun deleteCacheFile(file: File) {
        val deleted = file.delete()
        if (!deleted) {
            Logger.log("could not delete product cache file", attributes = mapOf("filename" to file.name))
        }
    }

    /**
     * Closes the store only; deleting its file is left to deleteCacheFiles.
     */
    private fun disposeAndDeleteStore(dataStore: RxDataStore<*>): Completable {
        dataStore.dispose()
        return dataStore.shutdownComplete()
    }

    private fun disposeAndClearStore(dataStore: RxDataStore<*>): Completable {
        dataStore.dispose()
        return dataStore.shutdownComplete()
    }

    /**
     * Every file name ends with this, so files written under another cacheVersion never match the
     * clearing filters.
     */
    fun fileSuffix(): String = "$cacheVersion.proto"

    /**
     * For example, "u1" and "c2" give "u1-c2". Clearing matches on this key followed by "-".
     */
    fun userChainKey(userId: String, chainId: String): String = "$userId-$chainId"
}
