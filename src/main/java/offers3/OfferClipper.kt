/*
 * Declares clipping an offer for a user as a Completable operation.
 */
package offers3

import io.reactivex.Completable

interface OfferClipper {
    fun clip(
        offerId: String,
        userId: String
    ): Completable
}
