// Stand-in for androidx.datastore:datastore-rxjava2 (no registry here serves it): the RxJava 2 face of a
// DataStore, built on the served datastore-core's DataStoreFactory and kotlinx-coroutines-rx2. Only the members
// the offers cache calls: data, updateDataAsync, dispose and shutdownComplete.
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

    /** The stored value, then each new one. */
    fun data(): Flowable<T> = delegate.data.asFlowable(scope.coroutineContext)

    /** Writes what [transform] makes of the current value; emits the value written. */
    fun updateDataAsync(transform: Function<T, Single<T>>): Single<T> =
        rxSingle(scope.coroutineContext) { delegate.updateData { transform.apply(it).await() } }

    override fun dispose() = scope.cancel()

    override fun isDisposed(): Boolean = scope.coroutineContext[Job]?.isActive != true

    /** Completes once the store's scope has ended. */
    fun shutdownComplete(): Completable = rxCompletable { scope.coroutineContext[Job]?.join() }
}
