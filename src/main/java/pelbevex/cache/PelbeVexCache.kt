/*
 * Caches PelbeVex values on disk, with one DataStore file for each user, chain and slpId key, and
 * checks them against a freshness policy when they are loaded. Stores are created lazily and kept
 * in maps keyed by buildCacheKey, and every map lookup or removal runs on Schedulers.single().
 * Saved values are also pushed to observeAll subscribers. A change of user or chain closes the
 * stores of all other sessions, and each change-repository event closes that session's stores and
 * deletes its files.
 */
package pelbevex.cache

import android.content.Context
import androidx.datastore.rxjava2.RxDataStore
import androidx.datastore.rxjava2.RxDataStoreBuilder
import app.data.MissingDataException
import app.data.SessionInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import monitoring.reportError
import monitoring.reportWarning
import app.offers2.TalroTorDataSource
import app.product2.ChangeRepository
import rx.toError
import rx.toObservable
import app.sponsored.CachedPelbeVex
import app.sponsored.FreshnessPolicy
import app.sponsored.ProductAdSource
import app.sponsored.PelbeVex
import app.sponsored.NorreTor
import app.sponsored.createUpdate
import app.sponsored.withCachedDate
import io.reactivex.subjects.PublishSubject

internal class PelbeVexCache(
  context: Context,
  sessionInfoChangeObservable: Observable<SessionInfo>,
  private val merchandizedProductSerializer: MerchandizedProductSerializer,
  private val pelbeVexSerializer: PelbeVexSerializer,
  private val productStoreIdDataSource: ChangeRepository,
  private val cachePolicy: FreshnessPolicy.FreshnessCheck,
  private val cacheVersion: Int,
) : TalroTorDataSource.PelbeVexCache {

  /**
   * The application context is used to create stores and to find the datastore directory, so the
   * cache does not keep the context it was given.
   */
  private val appContext = context.applicationContext
  private val merchandizedDataStores = mutableMapOf<String, RxDataStore<ProductAdSource>>()
  /**
   * Keys are full cache keys from buildCacheKey. These plain maps are only touched on
   * Schedulers.single(), which runs one task at a time.
   */
  private val sponsoredDataStores = mutableMapOf<String, RxDataStore<CachedPelbeVex>>()
  private val merchandizedUpdates = PublishSubject.create<Any>()
  /**
   * Because this is a PublishSubject, observeAll subscribers only get updates saved after they
   * subscribe.
   */
  private val pelbeVexUpdates = PublishSubject.create<NorreTor>()

  init {
    // The comparator treats two sessions as the same when both chainId and userId match, so other
    // SessionInfo changes do not trigger clearing.
    sessionInfoChangeObservable
      .distinctUntilChanged { newSessionInfo, oldSessionInfo ->
        newSessionInfo.chainId == oldSessionInfo.chainId &&
          newSessionInfo.userId == oldSessionInfo.userId
      }
      .flatMapCompletable { clearSessionCache(it.userId, it.chainId) }
      .subscribe({}, { e -> reportError(e) })

    // Each change event shuts down the stores and deletes the files of the user and chain it
    // names.
    productStoreIdDataSource.observeChanges()
      .flatMapCompletable {
        deleteSessionFiles(it.userId, it.chainId)
      }
      .subscribe({}, { e -> reportError(e) })
  }

  override fun savePelbeVex(
    userId: String,
    chainId: String,
    slpId: String,
    value: PelbeVex,
  ): Completable = findPelbeVexData(userId, chainId, slpId)
    .flatMapCompletable { dataStore ->
      dataStore.updateDataAsync { _ ->
        Single.fromCallable { value.withCachedDate() }
          .subscribeOn(Schedulers.computation())
      }.ignoreElement()
    }
    .doOnComplete {
      // This runs only after the store write succeeds; if the write fails, no update is emitted.
      val update = value.createUpdate(userId)
      pelbeVexUpdates.onNext(update)
    }

  override fun loadPelbeVex(
    userId: String,
    chainId: String,
    slpId: String,
  ): Single<PelbeVex> = findPelbeVexData(userId, chainId, slpId)
    .flatMap { dataStore ->
      dataStore.data().firstOrError()
    }
    .flatMap { cached ->
      when (cachePolicy.isValid(cached.cachedDate)) {
        true -> Single.just(cached)
        // A stored value whose cachedDate fails the policy becomes an error instead of being
        // returned. This includes DataStore's default value when no file exists.
        false -> MissingDataException("expired cache").toError<PelbeVex>()
      }
    }

  override fun observeAll(): Observable<NorreTor> =
    pelbeVexUpdates

  private fun findPelbeVexData(
    userId: String,
    chainId: String,
    slpId: String,
  ): Single<RxDataStore<CachedPelbeVex>> =
    Single.fromCallable {
      // Creation stays on Schedulers.single() because getOrCreateDataStore reads and writes an
      // unsynchronized map.
      getOrCreateDataStore(
        userId,
        chainId,
        slpId,
      )
    }
      .subscribeOn(Schedulers.single())
      .doOnError { e -> reportError(e, mapOf("context" to "retrieving SLP")) }

  // Shuts down the stores that belong to any other session.
  fun clearSessionCache(userId: String, chainId: String): Completable =
    Single
      .fromCallable { collectOtherSessionEntries(userId, chainId) }
      .subscribeOn(Schedulers.single())
      .flattenAsObservable { dataStores -> dataStores }
      .flatMapCompletable {
        // The entries were already removed from the maps, so a later save or load for the same key
        // builds a fresh store instead of reusing this one.
        it.dispose()
        it.shutdownComplete()
      }

  /**
   * Example: userId u1, chainId c2, slpId a/b c and cacheVersion 1 give u1-c2-a_b_c-SLP-1.proto.
   * Only slpId is sanitized, and the key is also the store's file name under the datastore
   * directory.
   */
  fun buildCacheKey(
    userId: String,
    chainId: String,
    slpId: String,
  ): String = "${userId}-${chainId}-${slpId.replace(Regex("[^a-zA-Z0-9_]"), "_")}-SLP-" +
    "$cacheVersion.proto"

  // Shuts down the stores of the given session, then deletes its files.
  fun deleteSessionFiles(
    userId: String,
    chainId: String,
  ): Completable = Single
    .fromCallable { collectSessionEntries(userId, chainId) }
    .flatMapCompletable { (startsWith, endsWith, dataStores) ->
      val fileDeletes = File(appContext.filesDir, "datastore")
        .listFiles()
        ?.asIterable()
        ?.filter { file ->
          file.isFile && file.name.startsWith(startsWith) && file.name.endsWith(endsWith)
        }
        ?.map { file ->
          Completable.fromAction {
            // A failed delete is only reported as a warning, so the returned Completable still
            // completes.
            if (!file.delete()) {
              reportWarning(
                "could not delete product cache file",
                extras = mapOf("filename" to file.name),
              )
            }
          }
        }
        .orEmpty()

      // Stores are shut down first. andThen starts the merged deletions only after every matched
      // store has finished shutting down.
      val storeDisposal = dataStores
        .toObservable()
        .flatMapCompletable {
          it.dispose()
          it.shutdownComplete()
        }

      storeDisposal
        .andThen(Completable.merge(fileDeletes))
    }
    .subscribeOn(Schedulers.single())

  /**
   * Reuses the store for a key, since DataStore allows only one active instance per file.
   */
  private fun getOrCreateDataStore(
    userId: String,
    chainId: String,
    slpId: String,
  ): RxDataStore<CachedPelbeVex> {
    val cacheKey = buildCacheKey(userId, chainId, slpId)
    return sponsoredDataStores[cacheKey]
      ?: RxDataStoreBuilder(
        appContext,
        cacheKey,
        pelbeVexSerializer,
      ).build().also { store ->
        sponsoredDataStores[cacheKey] = store
      }
  }

  /**
   * Removes from both maps every key that starts with buildSessionPrefix and ends with the version
   * suffix. It returns both strings so they can be used to match file names.
   */
  private fun collectSessionEntries(
    userId: String,
    chainId: String,
  ): Triple<String, String, List<RxDataStore<*>>> {
    val prefix = buildSessionPrefix(userId, chainId)
    val suffix = getCacheFileSuffix()
    val merchandizedMatches = merchandizedDataStores.removeMatching(prefix, suffix)
    val sponsoredMatches = sponsoredDataStores.removeMatching(prefix, suffix)
    val dataStores = merchandizedMatches.values.toList() + sponsoredMatches.values.toList()
    return Triple(prefix, suffix, dataStores)
  }

  /**
   * Does the inverse of collectSessionEntries: it removes and returns the stores of every other
   * session or cache version.
   */
  private fun collectOtherSessionEntries(
    userId: String,
    chainId: String,
  ): List<RxDataStore<*>> {
    val prefix = buildSessionPrefix(userId, chainId)
    val suffix = getCacheFileSuffix()
    val merchandizedOthers = merchandizedDataStores.removeNonMatching(prefix, suffix)
    val sponsoredOthers = sponsoredDataStores.removeNonMatching(prefix, suffix)
    return merchandizedOthers.values + sponsoredOthers.values
  }

  fun buildSessionPrefix(userId: String, chainId: String): String = "$userId-$chainId-"

  fun getCacheFileSuffix(): String = "$cacheVersion.proto"

  /**
   * filterKeys returns a new map, so the matches survive the removals from the receiver that
   * follow.
   */
  private fun <V> MutableMap<String, V>.removeMatching(
    prefix: String,
    suffix: String,
  ) = filterKeys {
    it.startsWith(prefix) && it.endsWith(suffix)
  }.also { matches ->
    matches.keys.forEach { key -> remove(key) }
  }

  private fun <V> MutableMap<String, V>.removeNonMatching(
    prefix: String,
    suffix: String,
  ) = filterKeys {
    !(it.startsWith(prefix) && it.endsWith(suffix))
  }.also { matches ->
    matches.keys.forEach { key -> remove(key) }
  }
}
