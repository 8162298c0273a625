package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

/**
 * Each field may be absent or null, so callers must check data against error and errors.
 */
@JsonClass(generateAdapter = true)
data class GraphqlLoyaltySummaryQueryResponse(
    override val data: GraphqlLoyaltySummaryQueryResponseData?,
    override val error: String?,
    override val errors: List<GraphqlError>?
) : GraphqlFragmentsHolder<GraphqlLoyaltySummaryQueryResponseData>
