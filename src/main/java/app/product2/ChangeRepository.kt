/*
 * Declares a per-user, per-chain change count lookup and a stream of Change records holding user,
 * chain and current value.
 */
package app.product2

import io.reactivex.Observable
import io.reactivex.Single

interface ChangeRepository {
    data class Change(val userId: String, val chainId: String, val current: Int)

    fun getChangeCount(userId: String, chainId: String): Single<Int>

    fun observeChanges(): Observable<Change>
}
