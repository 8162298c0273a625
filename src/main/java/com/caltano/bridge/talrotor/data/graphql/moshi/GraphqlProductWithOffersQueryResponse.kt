package com.caltano.bridge.talrotor.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import app.sponsored.ProductWithOffers

/**
 * The answer to the ProductWithOffers query: one product with its offers, or errors.
 */
data class GraphqlProductWithOffersQueryResponse(
    override val data: Data?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlProductWithOffersQueryResponse.Data> {
    data class Data(val product: ProductWithOffers)
}
