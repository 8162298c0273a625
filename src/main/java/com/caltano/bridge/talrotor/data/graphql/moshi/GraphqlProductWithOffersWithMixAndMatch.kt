/*
 * Pairs one product with offers with its mix-and-match previews, empty by default.
 */
package com.caltano.bridge.talrotor.data.graphql.moshi

import app.sponsored.ProductWithOffers
import model2.PreviewProduct

data class GraphqlProductWithOffersWithMixAndMatch(
    val product: ProductWithOffers,
    val mixAndMatchProducts: List<PreviewProduct> = emptyList(),
)
