/*
 * Loads the user's offers in the getClaimedOrdinal state within the day window, keeps only those
 * tagged with the given category, unwraps them to plain offers and sorts them by the requested
 * dimension.
 */
package offers3

import app.offer.codec.getClaimedOrdinal
import app.offers4.Offer
import io.reactivex.Observable

fun OfferStore.fetchCategoryOffers(
    userId: String,
    chainId: String,
    withinDays: Long = 91,
    categoryId: String?,
    sortDimension: String?
): Observable<Offer> = fetchStatefulOffers(userId, chainId, setOf(Offer.getClaimedOrdinal()), withinDays)
    .run {
        // A null categoryId passes the stream through unchanged instead of filtering everything
        // out.
        categoryId
            ?.let { catIdFilter ->
                filter { it.offer.retailerDisplayCategoryIds.contains(catIdFilter) }
            }
                    ?: this
                    }
        .map { it.offer }
        .sortOffersByDimension(categoryId, sortDimension)
