package com.caltano.bridge.talrotor.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

/**
 * The answer to the ProductsWithRankedOffers query, or errors.
 */
data class GraphqlMultipleProductSummariesAndRankedOffersQueryResponse(
    override val data: GraphqlMultipleProductSummariesAndRankedOffersData?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlMultipleProductSummariesAndRankedOffersData>
