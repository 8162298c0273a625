/*
 * Declares a hero ad aggregate that also supplies a list of full offers.
 */
package offers

import app.ads5.HeroAdAggregate
import app.coupons.FullOffer

interface OfferProvider : HeroAdAggregate {
    val offers: List<FullOffer>
}
