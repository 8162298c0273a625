/*
 * Finds one offer by scanning the ranked offers stream, fetched with the default category and
 * sort, and taking the first offer whose ID matches.
 */
package offers3

import app.data.CachingStrategy
import app.data.MissingDataException
import app.offers4.Offer
import io.reactivex.Single
import rx.toError

fun OffersDataSource.fetchOfferById(
    userId: String,
    chainId: String,
    offerId: String,
    cachingStrategy: CachingStrategy
): Single<Offer> {
    // Any failure becomes a MissingDataException that keeps the original as its cause. This covers
    // a fetch error, and also an empty stream or no match, where firstOrError signals
    // NoSuchElementException.
    return fetchRankedOffers(
        userId = userId,
        chainId = chainId,
        cachingStrategy = cachingStrategy
    )
        .filter { matchesOfferId(offerId, it) }
        .firstOrError()
        .onErrorResumeNext { offerNotFoundError(offerId, it) }
}

private fun matchesOfferId(offerId: String, offer: Offer) = (offer.id == offerId)

private fun offerNotFoundError(offerId: String, cause: Throwable): Single<Offer> {
    return MissingDataException(
        message = "cache miss; offer ID not found: $offerId",
        cause = cause
    ).toError()

}
