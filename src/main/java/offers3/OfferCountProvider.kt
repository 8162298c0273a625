/*
 * Declares a per-user offer count delivered as a Single.
 */
package offers3

import io.reactivex.Single

interface OfferCountProvider {
    fun fetchOfferCount(userId: String): Single<Int>
}
