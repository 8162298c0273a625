/*
 * Bundles a search query, its request id and the resulting stateful offers.
 */
package app.core

import app.offer.codec.StatefulOffer

data class OfferSearchData(val searchQuery: String,
                      val searchRequestId: String,
                      val offers: List<StatefulOffer>)
