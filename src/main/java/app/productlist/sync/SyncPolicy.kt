/*
 * Decides whether syncing may run now and emits resync trigger events.
 */
package app.productlist.sync

import io.reactivex.Observable
import io.reactivex.Single

interface SyncPolicy {
    fun shouldSync() : Single<Boolean>

    fun events(): Observable<Any>
}
