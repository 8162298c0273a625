/*
 * Caches offer lists per user and chain, and offer details per user, chain and taxonomy node, each
 * in its own proto file opened as an RxDataStore. Each store is resolved through a synchronized
 * lookup that builds it once and keeps it in one of two maps keyed by file name. Reads take the
 * current value once and check its age with the injected freshness policy, while writes replace
 * the whole value with a new timestamp. Session updates passed to the constructor trigger
 * clearForSession, which drops and shuts down every kept store whose key belongs to another user
 * or chain.
 */
package app.offers7

import android.content.Context
import app.data.MissingDataException
import app.data.SessionInfo
import app.offer.codec.CachedMerchandizedProductCategoryInfo
import app.offer.codec.CachedOffersList
import app.offer.codec.getCacheInfoDateTime
import app.offer.codec.getCachedOffersDateTime
import app.offer.codec.toCachedCategoryInfo
import app.offer.codec.toCachedOffersList
import app.offers4.Offer
import app.offers4.OfferDetails
import app.util2.utcEpochMillis
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import androidx.datastore.rxjava2.RxDataStore
import androidx.datastore.rxjava2.RxDataStoreBuilder
import io.reactivex.schedulers.Schedulers
import logging.Logger
import offers3.OffersDataSource
import rx.createCompletableObserver
import rx.flattenAsObservable
import rx.tryOnErrorSingle
import java.time.OffsetDateTime

/**
 * The cache version becomes the suffix of every file name, so each version value reads and writes
 * its own set of files.
 */
internal class OffersRepository(
    context: Context,
    private val offersSerializer: ChainMetaSerializer,
    private val merchandizedSerializer: ChainConfigSerializer,
    sessionInfoChangeObservable: Observable<SessionInfo>,
    private val cachePolicy: OffersDataSource.OfferFreshness,
    private val cacheVersion: Int,
) : OffersDataSource.OffersCache {
    /**
     * Only the application context is kept, so stores built later hold no reference to the
     * caller's context, such as an activity.
     */
    private val appContext: Context = context.applicationContext

    private val offersStores = mutableMapOf<String, RxDataStore<CachedOffersList>>()
    private val merchandizedStores = mutableMapOf<String, RxDataStore<CachedMerchandizedProductCategoryInfo>>()

    init {
        // distinctUntilChanged compares only user and chain, so the first update and each later
        // change of either clear the stores of other sessions, while repeats of the same session
        // do nothing.
        sessionInfoChangeObservable
            .distinctUntilChanged { prev, current ->
                prev.sameSession(current)
            }
            .flatMapCompletable { user ->
                user.clearOnSessionChange()
            }
            .subscribe(createCompletableObserver())
    }

    override fun setTaxonomyNode(
        userId: String,
        chainId: String,
        taxonomyNodeId: String,
        value: OfferDetails,
    ): Completable {
        // The timestamp is taken when this method is called, not when the returned Completable is
        // subscribed, so a late subscription still stores the earlier time.
        val time = OffsetDateTime.now()
        val cachedAt = time.utcEpochMillis()

        // The store is resolved on the io scheduler, then updateDataAsync writes the new value in
        // place of whatever was stored.
        return findMerchandizedStore(userId, chainId, taxonomyNodeId).flatMapCompletable { dataStore ->
            dataStore.updateMerchandized(value, cachedAt)
        }
    }

    override fun getTaxonomyNode(
        userId: String,
        chainId: String,
        taxonomyNodeId: String,
    ): Single<OfferDetails> {
        // Reads the stored value once; a value the policy calls stale ends in MissingDataException
        // instead of being returned, and a fresh one is emitted as the OfferDetails itself.
        return findMerchandizedStore(userId, chainId, taxonomyNodeId)
            .flatMap { dataStore ->
                dataStore.merchandizedFromStore()
            }
            .flatMap { wrapper ->
                wrapper.checkMerchandizedCache()
            }
    }

    override fun observeOffers(
        userId: String,
        chainId: String,
    ): Observable<Offer> {
        // Only the first value the store emits is used, so the Observable emits each cached offer
        // once and completes; later writes are not followed.
        return findOffersStore(userId, chainId)
            .flatMap { dataStore ->
                dataStore.offersFromStore()
            }
            .flatMap { wrapper ->
                wrapper.checkOffersCache()
            }
            .flattenAsObservable()
    }

    override fun saveOffers(
        userId: String,
        chainId: String,
        offers: List<Offer>,
    ): Completable {
        val time = OffsetDateTime.now()
        val cachedAt = time.utcEpochMillis()

        return findOffersStore(userId, chainId).flatMapCompletable { dataStore ->
            dataStore.saveOffersValue(offers, cachedAt)
        }
    }

    /**
     * Takes the store's current value once instead of following its data stream; offersFromStore
     * does the same for offers.
     */
    private fun RxDataStore<CachedMerchandizedProductCategoryInfo>.merchandizedFromStore(): Single<CachedMerchandizedProductCategoryInfo> {
        return data().firstOrError()
    }

    private fun CachedMerchandizedProductCategoryInfo.checkMerchandizedCache(): Single<OfferDetails> {
        // Freshness is decided only by the injected policy from the entry's stored date; this
        // class keeps no expiry of its own.
        return if (cachePolicy.isMerchandizedCategoryFresh(getCacheInfoDateTime())) {
            Single.just(this)
        } else {
            MissingDataException("expired cache").tryOnErrorSingle()
        }
    }

    private fun RxDataStore<CachedOffersList>.offersFromStore(): Single<CachedOffersList> {
        return data().firstOrError()
    }

    /**
     * Only the offers list leaves the wrapper; its stored date is used just for this check.
     */
    private fun CachedOffersList.checkOffersCache(): Single<List<Offer>> {
        return if (cachePolicy.isOffersFresh(getCachedOffersDateTime())) {
            Single.just(offers)
        } else {
            MissingDataException("expired cache").tryOnErrorSingle()
        }
    }

    private fun findOffersStore(
        userId: String,
        chainId: String,
    ): Single<RxDataStore<CachedOffersList>> {
        // Store lookup and creation run inside fromCallable on the same scheduler as
        // clearForSession, one caller at a time (the io scheduler has many threads: two stores
        // opened on one file fail every later read and write), and failures are logged before they propagate.
        return Single.fromCallable {
            // Each subscription repeats the lookup; every call after the first for the same key
            // returns the kept store.
            createOffersStore(userId, chainId)
        }.subscribeOn(Schedulers.io()).doOnError { error ->
            Logger.error(error, mapOf("context" to "retrieving OffersDataStore"))
        }
    }

    private fun findMerchandizedStore(
        userId: String,
        chainId: String,
        taxonomyNodeId: String,
    ): Single<RxDataStore<CachedMerchandizedProductCategoryInfo>> {
        return Single.fromCallable {
            createMerchandizedStore(userId, chainId, taxonomyNodeId)
        }.subscribeOn(Schedulers.io())
            .doOnError { error ->
                Logger.error(
                    error,
                    mapOf("context" to "retrieving MerchandizedDataStore"),
                )
            }
    }

    /**
     * Builds the details file name from the session prefix and the node id, with each character
     * outside letters, digits and underscore turned into an underscore: user u1, chain c9, node
     * "dairy/milk 2" and version 2 give u1-c9-dairy_milk_2-merchandized-2.proto.
     */
    fun merchandizedStoreKey(
        userId: String,
        chainId: String,
        taxonomyNodeId: String,
    ): String {
        val folder =
            taxonomyNodeId.replace(Regex("[^a-zA-Z0-9_]"), "_")

        return "${userSessionKey(userId = userId, chainId = chainId)}-" +
            "$folder-merchandized-${cacheFileName()}"
    }

    /**
     * The ids name the session to keep, not the one to clear. Collection runs on the io scheduler;
     * the Completable finishes once every removed store has shut down, or at once when none are
     * removed.
     */
    fun clearForSession(
        userId: String,
        chainId: String,
    ): Completable {
        return Single.fromCallable {
            collectStoresToClear(userId, chainId)
        }.subscribeOn(Schedulers.io()).flattenAsObservable { it }
            .flatMapCompletable { store ->
                store.disposeStore()
            }
    }

    /**
     * Synchronized so the lookup and the insert act as one step; without it two threads could each
     * build a store for the same file.
     */
    @Synchronized
    private fun createOffersStore(
        userId: String,
        chainId: String,
    ): RxDataStore<CachedOffersList> {
        val fileName =
            offersStoreKey(
                userId = userId,
                chainId = chainId,
            )
        var dataStore = offersStores[fileName]

        // A store removed by collectStoresToClear is built again here on its next request.
        if (dataStore == null) {
            val protoStore =
                RxDataStoreBuilder<CachedOffersList>(
                    appContext,
                    fileName,
                    offersSerializer,
                )

            dataStore = protoStore.build()
            offersStores[fileName] = dataStore
        }

        return dataStore
    }

    @Synchronized
    private fun createMerchandizedStore(
        userId: String,
        chainId: String,
        taxonomyNodeId: String,
    ): RxDataStore<CachedMerchandizedProductCategoryInfo> {
        val fileName =
            merchandizedStoreKey(
                userId = userId,
                chainId = chainId,
                taxonomyNodeId = taxonomyNodeId,
            )
        var dataStore = merchandizedStores[fileName]

        if (dataStore == null) {
            val protoStore =
                RxDataStoreBuilder<CachedMerchandizedProductCategoryInfo>(
                    appContext,
                    fileName,
                    merchandizedSerializer,
                )
            dataStore = protoStore.build()
            merchandizedStores[fileName] = dataStore
        }

        return dataStore
    }

    /**
     * User u1, chain c9 and version 2 give u1-c9-rankedoffers-2.proto.
     */
    fun offersStoreKey(
        userId: String,
        chainId: String,
    ): String {
        return "${userSessionKey(userId = userId, chainId = chainId)}-rankedoffers-${cacheFileName()}"
    }

    private fun List<Offer>.toOffersWrapper(cachedAt: Long): CachedOffersList {
        return toCachedOffersList(
            cacheDateUtc = cachedAt,
        )
    }

    /**
     * The current stored value is ignored: the new list fully replaces it. Building runs on the
     * computation scheduler.
     */
    private fun RxDataStore<CachedOffersList>.buildOffersValue(
        freshOffers: List<Offer>,
        cachedAt: Long,
        @Suppress("UNUSED_PARAMETER") currentValue: CachedOffersList,
    ): Single<CachedOffersList> {
        return Single.fromCallable {
            freshOffers.toOffersWrapper(cachedAt)
        }.subscribeOn(Schedulers.computation())
    }

    private fun RxDataStore<CachedOffersList>.saveOffersValue(
        value: List<Offer>,
        cachedAt: Long,
    ): Completable {
        // updateDataAsync applies the transform and persists its result; ignoreElement drops the
        // saved value, so callers see only completion or error.
        return updateDataAsync { currentValue ->
            buildOffersValue(value, cachedAt, currentValue)
        }
            .ignoreElement()
    }

    private fun OfferDetails.toMerchandizedWrapper(cachedAt: Long): CachedMerchandizedProductCategoryInfo {
        return toCachedCategoryInfo(cachedAt)
    }

    /**
     * As in buildOffersValue, the details entry is replaced, never merged.
     */
    private fun RxDataStore<CachedMerchandizedProductCategoryInfo>.buildMerchandizedValue(
        freshOffers: OfferDetails,
        cachedAt: Long,
        @Suppress("UNUSED_PARAMETER") currentValue: CachedMerchandizedProductCategoryInfo,
    ): Single<CachedMerchandizedProductCategoryInfo> {
        return Single.fromCallable {
            freshOffers.toMerchandizedWrapper(cachedAt)
        }.subscribeOn(Schedulers.computation())
    }

    private fun RxDataStore<CachedMerchandizedProductCategoryInfo>.updateMerchandized(
        value: OfferDetails,
        cachedAt: Long,
    ): Completable {
        return updateDataAsync { currentValue ->
            buildMerchandizedValue(value, cachedAt, currentValue)
        }
            .ignoreElement()
    }

    /**
     * dispose() stops the store, and the returned Completable ends when its shutdown has
     * completed.
     */
    private fun RxDataStore<*>.disposeStore(): Completable {
        dispose()
        return shutdownComplete()
    }

    /**
     * Shared suffix of every store key: version 2 gives 2.proto.
     */
    fun cacheFileName(): String = "$cacheVersion.proto"

    // Drops the stores that don't belong to the given session and returns them.
    @Synchronized
    private fun collectStoresToClear(
        userId: String,
        chainId: String,
    ): Collection<RxDataStore<*>> {
        val userSession = userSessionKey(userId = userId, chainId = chainId)
        val cacheFileName = cacheFileName()

        // A key is kept only when it starts with the session prefix and ends with the current
        // suffix; with session u2-c9, u1-c9-rankedoffers-2.proto is stale. filter returns a copy,
        // so the removals below don't alter the map being iterated.
        val staleOffers =
            offersStores
                .filter { (key, _) ->
                    !(key.startsWith(userSession) && key.endsWith(cacheFileName))
                }
        staleOffers.forEach { (key, _) ->
            offersStores.remove(key)
        }

        val staleMerchandized =
            merchandizedStores
                .filter { (key, _) ->
                    !(key.startsWith(userSession) && key.endsWith(cacheFileName))
                }
        staleMerchandized.forEach { (key, _) ->
            merchandizedStores.remove(key)
        }

        // Offers keys end with -rankedoffers- plus the suffix and details keys with -merchandized-
        // plus it, so merging the two maps loses no store; the explicit type arguments widen the
        // values to RxDataStore<*>.
        return staleOffers.plus<String, RxDataStore<*>>(staleMerchandized).values
    }

    /**
     * Prefix of every store key: user u1 and chain c9 give u1-c9.
     */
    fun userSessionKey(
        userId: String,
        chainId: String,
    ): String {
        return "${userId}-${chainId}"
    }

    /**
     * Only user and chain count; a change to any other SessionInfo field never triggers a clear.
     */
    private fun SessionInfo.sameSession(other: SessionInfo): Boolean {
        return chainId == other.chainId && userId == other.userId
    }

    private fun SessionInfo.clearOnSessionChange(): Completable {
        return clearForSession(
            userId = userId,
            chainId = chainId,
        )
    }
}
