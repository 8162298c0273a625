/*
 * Collects the ad placements carried by a taxonomy menu response.
 */
package app.graphql.moshi

import ads.model.toPlacedAd
import ads2.AdPlacement
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyMenuInfoResponse

fun GraphqlTaxonomyMenuInfoResponse.toAdPlacements(): List<AdPlacement> {
    // Primary placements come first, followed by secondary ones, each group in its response order.
    return this.primaryAdResponse.adsWithPlacement.map { it.toPlacedAd() } +
            this.secondaryAdResponse.adsWithPlacement.map { it.toPlacedAd() }
}
