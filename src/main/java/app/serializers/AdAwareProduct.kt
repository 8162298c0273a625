/*
 * Extends HeroAdAggregate with an OfferCatalog exposed as adSettings.
 */
package app.serializers

import app.ads5.HeroAdAggregate
import promo.catalog.OfferCatalog

interface AdAwareProduct : HeroAdAggregate {
  val adSettings: OfferCatalog
}
