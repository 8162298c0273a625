// Stand-in for androidx.datastore:datastore-rxjava2 (RxDataStoreBuilder), which the Maven registry does not serve:
// builds an RxDataStore on datastore-core's DataStoreFactory, in the app's files/datastore folder like the library.
package androidx.datastore.rxjava2

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import io.reactivex.schedulers.Schedulers

class RxDataStoreBuilder<T : Any>(
    private val context: Context,
    private val fileName: String,
    private val serializer: Serializer<T>,
) {
    fun build(): RxDataStore<T> {
        val scope = CoroutineScope(Schedulers.io().asCoroutineDispatcher() + SupervisorJob())
        val store = DataStoreFactory.create(serializer, null, emptyList(), scope) {
            File(context.applicationContext.filesDir, "datastore/$fileName")
        }
        return RxDataStore(store, scope)
    }
}
