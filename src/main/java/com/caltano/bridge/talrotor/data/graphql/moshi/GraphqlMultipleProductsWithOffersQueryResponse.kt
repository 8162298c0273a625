package com.caltano.bridge.talrotor.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import app.sponsored.ProductWithOffers

/**
 * The answer to the SpecificProductsWithOffers query: one product per alias ("p" + product id).
 */
data class GraphqlMultipleProductsWithOffersQueryResponse(
    override val data: Map<String, ProductWithOffers?>?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<Map<String, ProductWithOffers?>> {
    fun findProduct(productId: String): ProductWithOffers? = data?.get("p$productId")
}
