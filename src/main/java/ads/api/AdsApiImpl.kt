/*
 * Implements AdsApi by handing each ad request straight to the repository and returning its Single
 * unchanged, so any result or error comes from the repository.
 */
package ads.api

import ads2.AdAggregate
import app.ads.network.AdsRepository
import app.ads.network.ContextDataSource
import io.reactivex.Single

class AdsApiImpl(
    private val adsDataSource: AdsRepository,
    private val adContextDataSource: ContextDataSource,
) : AdsApi {

    override fun fetchAds(
        baseUrlOverride: String?,
        categoryId: String?,
        networkId: String,
        siteId: String,
        screenName: String,
        userId: String,
        adPlacementId: String,
        positions: String,
    ): Single<AdAggregate> {
        // Arguments are passed by name; a null baseUrlOverride or categoryId reaches the
        // repository as is.
        return adsDataSource.fetchSingleAd(
            baseUrlOverride = baseUrlOverride,
            categoryId = categoryId,
            networkId = networkId,
            siteId = siteId,
            screenName = screenName,
            userId = userId,
            adPlacementId = adPlacementId,
            positions = positions,
        )
    }
}
