/*
 * Extends AdContext with nullable lists of claimed, ranked and redeemed offers.
 */
package offers

import app.coupons.FullOffer
import app.merchandise.AdContext

interface AdOfferCatalog : AdContext {

    val claimedOffers: List<FullOffer>?

    val rankedOffers: List<FullOffer>?

    val redeemedOffers: List<FullOffer>?
}
