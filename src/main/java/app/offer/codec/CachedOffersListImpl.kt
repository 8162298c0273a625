/*
 * Internal data class behind CachedOffersList, built by toCachedOffersList.
 */
package app.offer.codec

import app.offers4.Offer

internal data class CachedOffersListImpl(
  override val cacheDateUtc: Long,
  override val offers: List<Offer>,
) : CachedOffersList
