package com.caltano.bridge.talrotor.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

/**
 * The answer to the ProductWithOffers query: one product with its offers, or errors. The product is read as
 * the product details that TalroTorJsonAdapterFactory has an adapter for.
 */
data class GraphqlProductWithOffersQueryResponse(
    override val data: Data?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlProductWithOffersQueryResponse.Data> {
    data class Data(val product: GraphqlTalroTorProductDetails)
}
