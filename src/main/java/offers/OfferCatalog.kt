/*
 * Adds a nullable list of full offers to a LandingPageHolder.
 */
package offers

import app.lanvovik.LandingPageHolder
import app.coupons.FullOffer

interface OfferCatalog: LandingPageHolder {
    val items: List<FullOffer>?
}
