/*
 * Declares Rx access to per-user session data: fetch a user's whole context, insert, modify or
 * remove one keyed value, and stream updates.
 */
package app.rx

import app.data.UserSessionContext
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface UserSessionDataSource {

    fun observeChanges(): Observable<UserSessionContext.Update>
    fun removeData(userId: String, key: String): Completable
    /**
     * The function receives the current value, or null if absent, and returns the value to store.
     */
    fun <T> modifyData(userId: String, key: String, modificationFunction: (T?) -> T?): Completable
    fun getSession(userId: String): Single<UserSessionContext>
    fun upsertData(userId: String, key: String, value: Any): Completable
}
