/*
 * An ad slot configuration that also carries the full offer list.
 */
package app.coupons

import app.catalog.AdSlotConfig

interface OfferFeed : AdSlotConfig {
    val offers: List<FullOffer>
}
