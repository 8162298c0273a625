/*
 * Gives a user's store number as a live stream and as a single value.
 */
package app.client

import io.reactivex.Observable
import io.reactivex.Single

interface StoreNumberDataSource {
    fun observeStoreNumber(userId: String): Observable<Int>
    fun getStoreNumber(userId: String): Single<Int>
}
