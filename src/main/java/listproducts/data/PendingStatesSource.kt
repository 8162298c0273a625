/*
 * Supplies a default factory that builds a pending-sync store backed by a named shared preferences
 * file.
 */
package listproducts.data

import android.content.Context
import listitems.PendingSyncStore

fun PendingSyncStore.PendingSyncStoreHolder.createPendingStatesSource(
    context: Context,
    prefName: String = "com.caltano.bridge.listproducts.data.consisitency_pending_states",
): PendingSyncStore = SharedPrefsPendingStatesDataSource(context, prefName)
