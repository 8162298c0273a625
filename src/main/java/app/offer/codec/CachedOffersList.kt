/*
 * Offers paired with the time they were cached, which DateTimeExtensions reads as epoch millis.
 */
package app.offer.codec

import app.offers4.Offer

interface CachedOffersList {
  val cacheDateUtc: Long
  val offers: List<Offer>

  companion object Factory
}
