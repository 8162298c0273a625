/*
 * Adapts a coroutine ListItemsSource to the Rx SyncPolicy interface. Its item flow becomes an
 * Observable collected on Dispatchers.Default, and its pending-items check becomes a Single.
 */
package app.productlist.sync

import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import listitems.ListItemsSource

@JvmInline
internal value class WrappedCoroutinesListProductsConsistencyPolicy(private val backing: ListItemsSource): SyncPolicy {

  override fun events(): Observable<Any> = backing.observeItems().asObservable(Dispatchers.Default)

  override fun shouldSync(): Single<Boolean> = rxSingle {
    backing.hasPendingItems()
  }
}
