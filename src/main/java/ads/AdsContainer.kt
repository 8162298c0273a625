/*
 * Declares an ad aggregate that exposes its contents as landing page items.
 */
package ads

import app.ads5.AdAggregate

interface AdsContainer : AdAggregate {
    val items: List<LandingPageItem>
}
