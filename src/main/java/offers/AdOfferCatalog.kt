package offers

import app.coupons.FullOffer
import app.merchandise.AdContext

/**
 * Three FullOffer lists added to the inherited AdContext members.
 */
interface AdOfferCatalog : AdContext {

    val adList: List<FullOffer>

    val adUnits: List<FullOffer>

    val adSlots: List<FullOffer>
}
