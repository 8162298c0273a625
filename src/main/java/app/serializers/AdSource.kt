/*
 * Adds to the ad context a catalog of offers that may be null.
 */
package app.serializers

import app.merchandise.AdContext
import promo.catalog.OfferCatalog

interface AdSource : AdContext {
    val products: OfferCatalog?
}
