package offers

import app.coupons.FullOffer

/**
 * toLinkedItem stores stacked as stackedOffers; offers keeps its name.
 */
interface Grouping {
    val stacked: List<FullOffer>
    val offers: List<FullOffer>
}
