/*
 * Offer clipper that completes at once for any offer and user, and does nothing.
 */
package app.account3

import io.reactivex.Completable
import offers3.OfferClipper

class NoOpOfferRedeemer : OfferClipper {
    override fun clip(offerId: String, userId: String): Completable {
        return Completable.complete()
    }
}
