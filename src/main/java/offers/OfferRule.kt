/*
 * Narrows the inherited value of a LandingPageContainer to a nullable OfferCatalog.
 */
package offers

import app.lanvovik.LandingPageContainer

interface OfferRule: LandingPageContainer {
    override val value: OfferCatalog?
}
