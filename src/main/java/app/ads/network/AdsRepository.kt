/*
 * Declares the contract for fetching one ad aggregate as an RxJava Single from network, site,
 * screen, user, placement and positions.
 */
package app.ads.network

import ads2.AdAggregate
import io.reactivex.Single

interface AdsRepository {
    fun fetchSingleAd(
        baseUrlOverride: String? = null,
        categoryId: String? = null,
        networkId: String,
        siteId: String,
        screenName: String,
        userId: String,
        adPlacementId: String,
        positions: String,
        searchTerm: String? = null
    ): Single<AdAggregate>

    /**
     * The empty companion gives extension functions a receiver on the interface.
     */
    companion object
}
