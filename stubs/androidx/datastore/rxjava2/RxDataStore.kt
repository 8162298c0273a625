// Stand-in for androidx.datastore:datastore-rxjava2 (RxDataStore), which the Maven registry does not serve: the RxJava 2
// face of a DataStore, handing the real work on to datastore-core's DataStore through kotlinx-coroutines-rx2.
package androidx.datastore.rxjava2

import androidx.datastore.core.DataStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class RxDataStore<T : Any> internal constructor(
    private val delegate: DataStore<T>,
    private val scope: CoroutineScope,
) : Disposable {

    /** The scope's dispatcher without its job: Rx subscriptions own their lifecycle through Disposable. */
    private val rxContext get() = scope.coroutineContext.minusKey(Job)

    fun data(): Flowable<T> = delegate.data.asFlowable(rxContext)

    fun updateDataAsync(transform: Function<T, Single<T>>): Single<T> =
        rxSingle(rxContext) { delegate.updateData { transform.apply(it).await() } }

    override fun dispose() = scope.cancel()

    override fun isDisposed(): Boolean = scope.coroutineContext[Job]?.isActive != true

    /** Completes once the store's scope has finished its work after [dispose]. */
    fun shutdownComplete(): Completable = rxCompletable { scope.coroutineContext[Job]?.join() }
}
