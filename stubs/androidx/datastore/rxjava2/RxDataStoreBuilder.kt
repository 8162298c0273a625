// Stand-in for androidx.datastore:datastore-rxjava2's builder (no registry here serves it; see RxDataStore.kt):
// a file-backed DataStore under the app's files/datastore folder, run on an IO scope of its own.
package androidx.datastore.rxjava2

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class RxDataStoreBuilder<T : Any>(
    private val context: Context,
    private val fileName: String,
    private val serializer: Serializer<T>,
) {
    fun build(): RxDataStore<T> {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val store = DataStoreFactory.create(serializer = serializer, scope = scope) {
            File(context.applicationContext.filesDir, "datastore/$fileName")
        }
        return RxDataStore(store, scope)
    }
}
