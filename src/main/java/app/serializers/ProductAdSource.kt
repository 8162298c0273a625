/*
 * Extends HeroAdAggregate with an optional promo record and an optional offer catalog.
 */
package app.serializers

import app.ads5.HeroAdAggregate
import promo.catalog.OfferCatalog
import promo.catalog.PromoRecord

interface ProductAdSource : HeroAdAggregate {
    val product: PromoRecord?
    val mixAndMatchProducts: OfferCatalog?
}
