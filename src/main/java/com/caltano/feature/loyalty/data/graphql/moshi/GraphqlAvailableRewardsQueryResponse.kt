/*
 * Holds one available-rewards GraphQL reply for Moshi: nullable rewards data, a single error
 * string and a list of GraphQL errors.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

@JsonClass(generateAdapter = true)
internal data class GraphqlAvailableRewardsQueryResponse(
    override val data: GraphqlRewardsResponseData?,
    val error: String?,
    override val errors: List<GraphqlError>?
) : GraphqlFragmentsHolder<GraphqlRewardsResponseData>
