/*
 * Top-level reply to the loyalty summary query. It holds optional data, one error string and a
 * GraphQL errors list, with data and errors exposed through GraphqlFragmentsHolder.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

@JsonClass(generateAdapter = true)
internal data class GraphqlLoyaltySummaryQueryResponse(
    override val data: GraphqlLoyaltySummaryQueryResponseData?,
    val error: String?,
    override val errors: List<GraphqlError>?
) : GraphqlFragmentsHolder<GraphqlLoyaltySummaryQueryResponseData>
