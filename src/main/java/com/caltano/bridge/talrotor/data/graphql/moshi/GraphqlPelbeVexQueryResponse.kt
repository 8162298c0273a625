package com.caltano.bridge.talrotor.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

/**
 * The answer to the PelbeVexPage query, or errors.
 */
data class GraphqlPelbeVexQueryResponse(
    override val data: GraphqlPelbeVexPageResponse?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlPelbeVexPageResponse>
