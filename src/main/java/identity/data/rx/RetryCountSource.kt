/*
 * Rx contract that gives a retry count as a single-value stream.
 */
package identity.data.rx

import io.reactivex.Single

interface RetryCountSource {
    fun observeCount(): Single<Int>
}
