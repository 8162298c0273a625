/*
 * Declares Rx-based storage of pending product sync states, scoped by user id and chain id.
 * Callers can remove one state by product id, insert or update one, read the whole set, or hand
 * over a new set of states.
 */
package app.productlist.sync

import io.reactivex.Completable
import io.reactivex.Single
import listitems.ProductSync

interface ListProductsConsistencyPendingStatesDataSource {

  fun removePendingState(userId: String,
                         chainId: String,
                         productId: String): Completable

  fun upsertPendingState(userId: String,
                         chainId: String,
                         pendingState: ProductSync.PendingState): Completable

  fun fetchAll(userId: String,
               chainId: String): Single<Set<ProductSync.PendingState>>
  fun replacePendingStates(userId: String, chainId: String,
                           pendingStates: Set<ProductSync.PendingState>): Completable
}
