/*
 * Offer state ordinals, each one more than its predecessor, starting from unclaimedOrdinal = 0,
 * plus a bounds check. Every read walks the chain again, so the values are always 0 through 5.
 */
package app.offer.codec

import app.offers4.Offer

// State ordinals in order: unclaimed, claiming, claim failed, claimed, redeemed, expired.
val Offer.Companion.claimedOrdinal: Int
  get() = claimFailedOrdinal + 1

val Offer.Companion.claimingOrdinal: Int
  get() = unclaimedOrdinal + 1

val Offer.Companion.claimFailedOrdinal: Int
  get() = claimingOrdinal + 1

val Offer.Companion.expiredOrdinal: Int
  get() = redeemedOrdinal + 1

val Offer.Companion.redeemedOrdinal: Int
  get() = claimedOrdinal + 1

val Offer.Companion.unclaimedOrdinal: Int
  get() = 0

/**
 * The bounds are inclusive, 0..5: 0 and 5 pass, while -1 and 6 fail.
 */
fun Offer.Companion.isValidState(state: Int): Boolean {
  val minState = unclaimedOrdinal
  val maxState = expiredOrdinal
  return state in minState..maxState
}
