/*
 * Pairs an offer id with a wallet state id; OffersState carries lists of these.
 */
package app.core

data class OfferStateUpdate(val offerId: String, val walletStateId: Int)
