package offers.adapter

import app.offers4.Offer
import app.offer.codec.StatefulOffer
import app.offer.codec.getClaimFailedOrdinal
import app.offer.codec.getClaimedOrdinal
import app.offer.codec.getClaimingOrdinal
import app.offer.codec.getExpiredOrdinal
import app.offer.codec.getRedeemedOrdinal
import app.offer.codec.getUnclaimedOrdinal

/**
 * Maps the offer's state id to an [com.caltano.feature.offers.ui.android.OfferView] display mode; unknown states give 0.
 */
internal fun StatefulOffer.offerToDisplayMode(): Int {
    // Display modes: unclaimed 1, claiming 2, claimed 3, redeemed 4, expired 5, claim failed 6.
    return when (stateId) {
        Offer.getUnclaimedOrdinal() -> 1
        Offer.getClaimingOrdinal() -> 2
        Offer.getClaimFailedOrdinal() -> 6
        Offer.getClaimedOrdinal() -> 3
        Offer.getRedeemedOrdinal() -> 4
        Offer.getExpiredOrdinal() -> 5
        else -> 0
    }
}

/**
 * Returns the state ordinal matching [state]; unmatched values fall back to the unclaimed ordinal.
 */
internal fun stateToDisplayMode(state: Int): Int {
    // Inverse of offerToDisplayMode for modes 1 to 6. Mode 0 and out-of-range values map to
    // unclaimed.
    return when (state) {
        0, 1 -> Offer.getUnclaimedOrdinal()
        2 -> Offer.getClaimingOrdinal()
        3 -> Offer.getClaimedOrdinal()
        4 -> Offer.getRedeemedOrdinal()
        5 -> Offer.getExpiredOrdinal()
        6 -> Offer.getClaimFailedOrdinal()
        else -> Offer.getUnclaimedOrdinal()
    }
}
