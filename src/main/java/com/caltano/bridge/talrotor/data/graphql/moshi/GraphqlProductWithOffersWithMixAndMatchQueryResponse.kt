package com.caltano.bridge.talrotor.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

/**
 * The answer to the paged product query: the product and its mix-and-match products, or errors.
 */
data class GraphqlProductWithOffersWithMixAndMatchQueryResponse(
    override val data: GraphqlProductWithOffersWithMixAndMatch?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlProductWithOffersWithMixAndMatch>
