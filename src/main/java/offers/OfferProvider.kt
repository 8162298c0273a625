package offers

import app.ads5.HeroAdAggregate
import app.coupons.FullOffer

interface OfferProvider : HeroAdAggregate {
    /**
     * Entries may be null; callers must skip them before use.
     */
    val offers: List<FullOffer?>
}
