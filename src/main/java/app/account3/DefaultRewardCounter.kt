/*
 * Offer count provider that always emits zero, whatever user ID is given.
 */
package app.account3

import io.reactivex.Single
import offers3.OfferCountProvider

class DefaultRewardCounter : OfferCountProvider {
    override fun fetchOfferCount(userId: String): Single<Int> {
        return Single.just(0)
    }
}
