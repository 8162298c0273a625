/*
 * Sets out the remote offer API together with contracts for caching and freshness, the exceptions
 * that claim code reacts to, and a factory for a time-window freshness check. Fetch defaults
 * select the "*" category and the TopDeals sort.
 */
package offers3

import app.data.CachingStrategy
import app.offer.codec.ClaimedAndRedeemedOffers
import app.offers4.Offer
import app.offers4.OfferDetails
import app.offers4.RankedOfferAggregate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit

interface OffersDataSource {

    /**
     * Emits offers one at a time; the ID lookup and the dimension sort both consume this stream.
     */
    fun fetchRankedOffers(
        userId: String, chainId: String,
        categoryIdFilter: String = "*",
        sortDimensionId:String = "TopDeals",
        cachingStrategy: CachingStrategy,
        requestContext: List<Pair<String, String>> = emptyList(),
        baseUrlOverride: String? = null): Observable<Offer>

    fun fetchMerchandizedCategory(categoryId: String, siteId: String, networkId: String, userId: String, chainId: String,
                                  cachingStrategy: CachingStrategy, isItemListing: Boolean, screenName: String,
                                  storeNumber: String, categoryPreviewHeroAdPosition: String,
                                  baseUrlOverride: String? = null): Single<OfferDetails>

    fun fetchCategory(categoryId: String, siteId: String, networkId: String, userId: String, chainId: String,
                      cachingStrategy: CachingStrategy, sortDimension: String, screenName: String,
                      baseUrlOverride: String?): Single<RankedOfferAggregate>

    /**
     * Takes no user, chain or caching strategy; the claim service attaches the result to a user
     * and chain itself.
     */
    fun claimedAndRedeemedOffers(categoryIdFilter: String = "*", sortDimension: String = "TopDeals",
                                 requestContext: List<Pair<String, String>> = emptyList(),
                                 baseUrlOverride: String? = null) : Single<ClaimedAndRedeemedOffers>

    /**
     * The claim service treats a ClaimRejectedException from this call as a completed claim.
     */
    fun claimOffer(offerId: String, requestContext: List<Pair<String, String>> = emptyList(),
                   baseUrlOverride: String? = null) : Completable

    /**
     * Each check receives the time data was stored and answers whether it is still within its
     * validity window.
     */
    interface OfferFreshness {
        fun isOffersFresh(stored: OffsetDateTime): Boolean
        fun isMerchandizedCategoryFresh(stored: OffsetDateTime): Boolean
    }

    /**
     * Reads and writes are keyed by user and chain.
     */
    interface OffersCache {
        fun getTaxonomyNode(userId: String, chainId: String, taxonomyNodeId: String): Single<OfferDetails>
        fun setTaxonomyNode(userId: String,
                            chainId: String, taxonomyNodeId: String, value: OfferDetails): Completable

        fun observeOffers(userId: String, chainId: String): Observable<Offer>
        fun saveOffers(userId: String, chainId: String, offers: List<Offer>): Completable
    }

    /**
     * codes is kept private and is not part of the message.
     */
    class OfferCodeException(message: String, private val codes: String) : Exception(message)

    /**
     * Has no message or cause; the claim service matches it by type only.
     */
    class ClaimRejectedException : Exception()

    companion object OffersModuleReceiver {

        /**
         * The first interval applies to offers and the second to merchandized categories; both are
         * in milliseconds.
         */
        fun create(offersValidIntervalMillis: Long,
                   merchandizedOfferCategoryValidIntervalMillis: Long) : OfferFreshness {

            return ValidIntervals(offersValidIntervalMillis, merchandizedOfferCategoryValidIntervalMillis)
        }

        /**
         * Data is fresh while the stored time plus the interval is strictly after the current
         * clock time. For example, data stored at 10:00:00 with 60000 ms is fresh until just
         * before 10:01:00 and stale from exactly 10:01:00. isAfter compares instants, so offsets
         * do not matter, and a zero interval makes anything stored up to now stale.
         */
        private class ValidIntervals(private val offersValidIntervalMillis: Long,
                                     private val merchandizedValidIntervalMillis: Long) : OfferFreshness {

            override fun isMerchandizedCategoryFresh(stored: OffsetDateTime): Boolean {
                return stored.plus(merchandizedValidIntervalMillis, ChronoUnit.MILLIS).isAfter(OffsetDateTime.now())
            }

            override fun isOffersFresh(stored: OffsetDateTime): Boolean {
                return stored.plus(offersValidIntervalMillis, ChronoUnit.MILLIS).isAfter(OffsetDateTime.now())
            }

        }
    }
}
