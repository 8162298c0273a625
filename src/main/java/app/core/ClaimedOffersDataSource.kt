/*
 * Declares a contract, extending SessionInteractor, for reading claimed offers, category
 * aggregates, store names and claim state as RxJava streams. It also has calls that return
 * nothing, for tracking, offer removal and saving a filter selection. Observable members may emit
 * many times, while Single members produce one value or one error.
 */
package app.core

import app.data.CachingStrategy
import app.offer.codec.OfferStateUpdate
import app.offers4.Offer
import app.offers4.RankedOfferAggregate
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interactor for managing claimed offers data.
 */
interface ClaimedOffersDataSource : SessionInteractor {

    fun observeOfferDetails(
        userId: String,
        chainId: String,
        categoryFilter: String,
        sortDimension: String,
        cachingStrategy: CachingStrategy
    ): Observable<Offer>

    /**
     * The caller picks the caching strategy and may pass a base URL override. The call yields one
     * ranked aggregate or fails.
     */
    fun fetchCategoryDetails(
        categoryId: String,
        adsSiteId: String,
        adsNetworkId: String,
        userId: String,
        chainId: String,
        cachingStrategy: CachingStrategy,
        sortDimension: String,
        adsScreenName: String,
        baseUrlOverride: String
    ): Single<RankedOfferAggregate>

    fun fetchStoreName(userId: String, defaultSort: String): Single<String>

    /**
     * Takes no user or chain arguments, so its parameters do not limit the stream to one session.
     */
    fun observeEligibility(): Observable<OfferStateUpdate>

    fun trackEvent(eventName: String, category: String, screen: String, label: String, storeId: String, metadata: Map<String, Any>)

    /**
     * The claim state comes back as a raw Int in a Single, not as a typed value.
     */
    fun fetchOfferClaimState(userId: String, chainId: String, offerId: String): Single<Int>

    fun removeOffer(offerId: String)

    fun saveFilterSelection(s: String, filterDescriptor: String)
}
