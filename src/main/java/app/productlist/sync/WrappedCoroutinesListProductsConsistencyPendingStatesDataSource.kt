/*
 * Adapts a coroutine-based PendingSyncStore to the Rx pending-states interface by running each
 * suspend store call inside rxCompletable or rxSingle.
 */
package app.productlist.sync

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import listitems.PendingSyncStore
import listitems.ProductSync.PendingState

@JvmInline
internal value class WrappedCoroutinesListProductsConsistencyPendingStatesDataSource(private val backing: PendingSyncStore): ListProductsConsistencyPendingStatesDataSource {

  /**
   * Nothing runs until the Completable is subscribed. Each subscription calls the store again, and
   * a thrown exception arrives as onError.
   */
  override fun removePendingState(userId: String, chainId: String, productId: String): Completable = rxCompletable {
    backing.clearPendingState(userId, chainId, productId)
  }

  override fun upsertPendingState(userId: String, chainId: String, pendingState: PendingState): Completable = rxCompletable {
    backing.savePendingState(userId, chainId, pendingState)
  }

  override fun fetchAll(userId: String, chainId: String): Single<Set<PendingState>> = rxSingle {
    backing.getPendingStates(userId, chainId)
  }

  override fun replacePendingStates(userId: String, chainId: String,
                                    pendingStates: Set<PendingState>): Completable {

    return rxCompletable {
      backing.savePendingStates(userId, chainId, pendingStates)
    }
  }
}
