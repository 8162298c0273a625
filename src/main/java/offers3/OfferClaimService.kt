/*
 * Declares claim operations that report their outcome later: callers start a sync or a claim, then
 * watch the stream from syncEvents instead of reading a return value. The companion factory passes
 * the data sources, analytics names and an offer fallback into the internal implementation.
 */
package offers3

import app.data.SyncEvent
import app.offers4.Offer
import io.reactivex.Observable
import io.reactivex.Single
import rx.toError
import app.data.MissingDataException

interface OfferClaimService {

    fun syncClaimedOffers(userId: String, chainId: String, contextualData: Map<String, Any>)

    fun claimOffer(userId: String, chainId: String, offerId: String, screenName: String, categoryId: String?, contextualData: Map<String, Any>)

    fun  syncEvents() : Observable<SyncEvent>

    companion object {
        // The default fallback turns an offer ID that cannot be found into a failing Single
        // carrying a MissingDataException that names the ID.
        fun create(
            offersDataSource: OffersDataSource,
            walletDataSource: OfferStore,
            claimAuthorizationPolicy: OfferClipper,
            logAttrOfferId: String = "CouponId",
            logEventNameClaim: String = "coupon_clip_attempt",
            offerLookupFallbackFactory: (String) -> Single<Offer> = { MissingDataException("offerId: $it").toError() }
        ): OfferClaimService {

            return OfferClaimServiceImpl(
                offersDataSource,
                walletDataSource,
                logAttrOfferId,
                logEventNameClaim,
                claimAuthorizationPolicy,
                offerLookupFallbackFactory
            )
        }
    }

}
