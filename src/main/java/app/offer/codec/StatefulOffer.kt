/*
 * Pairs an offer with a state id, but equality and hashing use only the offer's id.
 */
package app.offer.codec

import app.offers4.Offer

data class StatefulOffer(val offer: Offer, val stateId: Int) {
   override fun equals(other: Any?): Boolean {
      return other is StatefulOffer && this.offer.id == other.offer.id
   }

   override fun hashCode(): Int {
      var result = offer.id.hashCode()
      return result
   }

   companion object
}
