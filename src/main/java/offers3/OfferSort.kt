/*
 * Orders an offer stream by the rank each offer carries for a chosen sort dimension within a
 * category group. Because sorted collects the whole stream first, nothing is emitted until the
 * source completes.
 */
package offers3

import app.offers4.Dimension
import app.offers4.Offer
import io.reactivex.Observable

fun Observable<Offer>.sortOffersByDimension(categoryId: String?, dimensionId: String?) : Observable<Offer> {
    // With no dimension, offers pass through in their original order.
    return if (dimensionId == null)
        this
    else
        sorted { offer1, offer2 ->
            compareOffersByDimension(categoryId, dimensionId, offer1, offer2)
        }
}

private fun compareOffersByDimension(categoryId: String?, dimensionId: String?, offer1: Offer, offer2: Offer): Int {
    // A null category uses the "*" group.
    val groupId = categoryId ?: "*"
    val dimension1 = findDimension(offer1, groupId, dimensionId)
    val dimension2 = findDimension(offer2, groupId, dimensionId)
    // Offers without a rank for the dimension sort last
    val rank1: Int = dimension1?.rank?.toInt() ?: Integer.MAX_VALUE
    val rank2: Int = dimension2?.rank?.toInt() ?: Integer.MAX_VALUE
    // Ranks are cut to Int first, and offers with equal ranks compare as equal.
    return rank1.compareTo(rank2)
}

private fun findDimension(offer: Offer, groupId: String, dimensionId: String?): Dimension? {
    // Only the first matching group and its first matching dimension count.
    return offer.sortGroups.firstOrNull {
        it.groupId == groupId
    }?.dimensions?.firstOrNull {
        it.dimensionId == dimensionId
    }
}
