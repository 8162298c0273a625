/*
 * Declares storage of a HeroAdSet per user, chain and optional store id, with a single read, a
 * Completable save and a stream of changes.
 */
package app.product2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import model2.HeroAdSet

interface StoreProductRepository {
  /**
   * Each change carries the key it was saved under and the new value; a null storeId is a valid
   * key.
   */
  data class StoreProductChange(
    val userId: String,
    val chainId: String,
    val storeId: Int?,
    val current: HeroAdSet
  )

  companion object StoreProductRepositoryFactory {
  }

  fun fetchStoreProduct(userId: String, chainId: String, storeId: Int?): Single<HeroAdSet>

  fun saveStoreProduct(userId: String, chainId: String, storeId: Int?, result: HeroAdSet): Completable

  fun observeStoreProductChanges(): Observable<StoreProductChange>
}
