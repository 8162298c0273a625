/*
 * Declares the ad-fetching entry point, which returns one AdAggregate as an RxJava Single, plus a
 * factory for its implementation.
 */
package ads.api

import ads2.AdAggregate
import app.ads.network.AdsRepository
import app.ads.network.ContextDataSource
import io.reactivex.Single

interface AdsApi {
    fun fetchAds(
        baseUrlOverride: String?,
        categoryId: String?,
        networkId: String,
        siteId: String,
        screenName: String,
        userId: String,
        adPlacementId: String,
        positions: String,
    ): Single<AdAggregate>

    companion object {
        // Callers get the AdsApi interface rather than AdsApiImpl itself.
        fun create(adsDataSource: AdsRepository, adContextDataSource: ContextDataSource): AdsApi {
            return AdsApiImpl(adsDataSource, adContextDataSource)
        }
    }
}
