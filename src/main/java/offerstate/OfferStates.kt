package offerstate

import app.offer.codec.claimFailedOrdinal
import app.offer.codec.claimedOrdinal
import app.offer.codec.claimingOrdinal
import app.offer.codec.expiredOrdinal
import app.offer.codec.redeemedOrdinal
import app.offer.codec.unclaimedOrdinal
import app.offers4.Offer

// The offer card's states (a StatefulOffer's stateId) under the names the compose card reads them: an offer
// issued to the shopper can be clipped, its clip pends, is taken (redeemed) or refused (invalid), it is used
// at the store (batched), or it expired.

fun Offer.Companion.issued(): Int = unclaimedOrdinal

fun Offer.Companion.redeemPending(): Int = claimingOrdinal

fun Offer.Companion.redeemed(): Int = claimedOrdinal

fun Offer.Companion.invalid(): Int = claimFailedOrdinal

fun Offer.Companion.batched(): Int = redeemedOrdinal

fun Offer.Companion.expired(): Int = expiredOrdinal
