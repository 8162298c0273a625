/*
 * Adapts a FavoriteStoreIdSource into a StoreNumberDataSource for one user by reducing
 * favorite-store changes and lookups to the store's number.
 */
package store.repository

import app.client.StoreNumberDataSource
import io.reactivex.Observable
import io.reactivex.Single

@JvmInline
internal value class SelectedStoreNumberHeaderDataSourceImpl(
  private val backing: FavoriteStoreIdSource
) : StoreNumberDataSource {

  /**
   * The filter drops other users' events and every other StoreIdChange subtype, so the cast below
   * never fails.
   */
  override fun observeStoreNumber(userId: String): Observable<Int> =
    backing.observeChanges2()
      .filter { it.userId == userId && it is FavoriteStoreIdSource.FavoriteStoreIdChange }
      .map { it as FavoriteStoreIdSource.FavoriteStoreIdChange }
      .map { it.current.number }

  override fun getStoreNumber(userId: String): Single<Int> =
    backing.fetchFavoriteStore(userId)
      .map { it.number }
}
