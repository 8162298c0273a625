package app.offer.codec

import app.offers4.Offer

// The state ordinals of OfferStateKt in the call form that the presenters and contracts use.
fun Offer.Companion.getUnclaimedOrdinal(): Int = unclaimedOrdinal

fun Offer.Companion.getClaimingOrdinal(): Int = claimingOrdinal

fun Offer.Companion.getClaimFailedOrdinal(): Int = claimFailedOrdinal

fun Offer.Companion.getClaimedOrdinal(): Int = claimedOrdinal

fun Offer.Companion.getRedeemedOrdinal(): Int = redeemedOrdinal

fun Offer.Companion.getExpiredOrdinal(): Int = expiredOrdinal
