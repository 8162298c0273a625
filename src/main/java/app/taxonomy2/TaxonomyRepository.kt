package app.taxonomy2

import android.content.Context
import androidx.datastore.rxjava2.RxDataStore
import androidx.datastore.rxjava2.RxDataStoreBuilder
import app.data.MissingDataException
import app.data.SessionInfo
import app.taxonomy.CachedTaxonomy
import app.taxonomy.createCachedTaxonomy
import app.taxonomy2.TaxonomyDataSource.CachePolicy
import app.taxonomy2.TaxonomyDataSource.TaxonomyFetcher
import app.util2.Clock
import kotlinx.datetime.Instant
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import logging.logError as reportError
import rx.createSilentObserver
import rx.toError
import taxonomy.Taxonomy

/**
 * An implementation of the [TaxonomyDataSource.TaxonomyFetcher] with a simple file based cache.
 *
 * @constructor Creates a new [TaxonomyRepository] instance.
 * @param context A context whose application context is used to create the [RxDataStore] files.
 * An [RxDataStore] is created per user, chain and taxonomy; the stores of other users or chains are
 * cleared when the session changes.
 * @param sessionInfoChangeObservable a [SessionInfo] observable.
 * @param cachePolicy decides whether a cached taxonomy can still be used
 */
internal class TaxonomyRepository(
    context: Context,
    sessionInfoChangeObservable: Observable<SessionInfo>,
    private val serializer: TaxonomySerializer,
    private val cachePolicy: CachePolicy
) : TaxonomyFetcher {
  /**
   * The stores outlive any single screen, so only the application context is kept.
   */
  private val appContext: Context = context.applicationContext
  // Keeps a reference to each open data store, keyed by its file name
  private val dataStores: MutableMap<String, RxDataStore<CachedTaxonomy>> = mutableMapOf()

  init {
    // Fires on the first session and then only when the user or chain changes, dropping stores of
    // the previous pair.
    sessionInfoChangeObservable
        .distinctUntilChanged { session, otherSession ->
          session.chainId == otherSession.chainId
              && session.userId == otherSession.userId
        }
        .flatMapCompletable { clearUserStores(it.userId, it.chainId) }
        .subscribe(createSilentObserver())
  }

  /**
   * Fetches an instance of [Taxonomy] from cache, or emits an error if the cached one has expired.
   */
  override fun fetch(
      userId: String,
      chainId: String,
      taxonomyId: String
  ): Single<Taxonomy> = findDataStore(userId, chainId, taxonomyId)
      .flatMap(::loadCachedTaxonomy)
      .flatMap(::validateCache)

  /**
   * Saves the [taxonomy] to cache.
   */
  override fun storeTaxonomy(
      userId: String,
      chainId: String,
      taxonomyId: String,
      taxonomy: Taxonomy
  ): Completable = Clock.DefaultClock.now(false).let { cachedOffsetDateTime ->
    findDataStore(userId, chainId, taxonomyId)
        .flatMapCompletable { it.fetchFromStore(cachedOffsetDateTime, taxonomy) }
  }

  /**
   * Finds or creates and returns a [RxDataStore] with the unique file name generated for [userId],
   * [chainId] and [taxonomyId].
   */
  private fun findDataStore(
      userId: String,
      chainId: String,
      taxonomyId: String
  ): Single<RxDataStore<CachedTaxonomy>> = Single.fromCallable { createDataStore(userId, chainId, taxonomyId) }
      .subscribeOn(Schedulers.io())
      .doOnError(::logError)

  private fun createDataStore(
      userId: String,
      chainId: String,
      taxonomyId: String
  ): RxDataStore<CachedTaxonomy> {
    val fileName = buildFileName(userId, chainId, taxonomyId)
    // Reuses the open store for a file, because DataStore fails when two active instances share
    // one file.
    return synchronized(dataStores) {
      dataStores.getOrPut(fileName) {
        RxDataStoreBuilder<CachedTaxonomy>(appContext, fileName, serializer)
            .build()
      }
    }
  }

  /**
   * Disposes and removes every open store in [dataStores] that does not belong to [userId] and [chainId].
   */
  fun clearUserStores(userId: String, chainId: String): Completable {
    // Stores are removed from the map before disposal, so a later findDataStore builds a fresh
    // store instead of reusing a disposed one.
    return Single.fromCallable {
      val prefix = "${buildUserChainKey(userId, chainId)}-"
      synchronized(dataStores) {
        dataStores.filterNot { it.key.startsWith(prefix) }
            .also { invalidMaps ->
              invalidMaps.keys.forEach(dataStores::remove)
            }
            .values
      }
    }.subscribeOn(Schedulers.io())
        .flattenAsObservable { it }
        .flatMapCompletable { it.disposeStore() }
  }

  private fun loadCachedTaxonomy(dataStore: RxDataStore<CachedTaxonomy>): Single<CachedTaxonomy> {
    // Takes only the current value; with no file yet, DataStore supplies the serializer's empty
    // default.
    return dataStore.data().firstOrError()
  }

  private fun validateCache(it: CachedTaxonomy): SingleSource<Taxonomy> {
    // The taxonomy is served only when isExpired returns true; false becomes a
    // MissingDataException error.
    return when (cachePolicy.isExpired(it.cachedTimeMillisUtc)) {
      true -> Single.just(it.taxonomy)
      false -> MissingDataException("expired cache").toError()
    }
  }

  private fun logError(e: Throwable) {
    reportError(e, mapOf("context" to "retrieving TaxonomyDatStore"))
  }

  private fun RxDataStore<CachedTaxonomy>.disposeStore(): CompletableSource {
    // Completes once the store has finished shutting down, not when dispose returns.
    dispose()
    return shutdownComplete()
  }

  private fun RxDataStore<CachedTaxonomy>.fetchFromStore(
      cachedOffsetDateTime: Instant,
      taxonomy: Taxonomy
  ): Completable {
    // Replaces the stored value outright; the current one is ignored.
    return updateDataAsync { _ ->
      Single.fromCallable { createTaxonomy(taxonomy, cachedOffsetDateTime) }
    }.ignoreElement()
  }

  private fun createTaxonomy(taxonomy: Taxonomy, thisWith: Instant): CachedTaxonomy {
    return taxonomy.createCachedTaxonomy(thisWith)
  }

  fun buildFileName(userId: String, chainId: String, taxonomyId: String): String {
    // User "u1", chain "c1" and taxonomy "t1" give "u1-c1-t1.proto".
    return "${buildUserChainKey(userId, chainId)}-${taxonomyId}.proto"
  }

  fun buildUserChainKey(userId: String, chainId: String): String {
    // Shared prefix of every file name for one user and chain; clearUserStores matches stores by
    // it.
    return "$userId-$chainId"
  }
}
