/*
 * Holds claimed and redeemed offer lists; each may be null on its own.
 */
package app.offer.codec

import app.offers4.Offer

data class ClaimedAndRedeemedOffers(val claimedOffers: List<Offer>?, val redeemedOffers: List<Offer>?) {

  companion object
}
