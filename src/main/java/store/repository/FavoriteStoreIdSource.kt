package store.repository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.store2.StoreSummary

/** Source for storing and retrieving a user's favorite store id ("number"). */
interface FavoriteStoreIdSource {
  /**
   * Takes no user. Each event carries its userId, so callers filter per user.
   */
  fun observeChanges2(): Observable<StoreIdChange>

  fun fetchFavoriteStore(userId: String): Single<StoreSummary>

  fun saveFavoriteStore(
    userId: String,
    chainId: String,
    store: StoreSummary
  ): Completable

  /** Represents a change event related to a store ID. */
  sealed class StoreIdChange {
    /**
     * Every change kind carries the user, so consumers can filter before checking the type.
     */
    abstract val userId: String
  }

  /**
   * Represents a change in the user's favorite store.
   *
   * @property userId The ID of the user who made the change.
   * @property chainId The ID of the chain the store belongs to.
   * @property previous The previous store object, or null if there wasn't one.
   * @property current The new store object representing the current favorite store.
   */
  data class FavoriteStoreIdChange(
    override val userId: String,
    val chainId: String, val previous: StoreSummary?,
    val current: StoreSummary
  ) : StoreIdChange () {
    /**
     * Returns the same value as current under a second name.
     */
    val currentStore: StoreSummary get() = current
  }
}
