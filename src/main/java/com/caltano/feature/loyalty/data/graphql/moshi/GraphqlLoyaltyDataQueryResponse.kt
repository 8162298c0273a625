package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

/**
 * The AllLoyaltyData query's response; every field may be absent or null.
 */
@JsonClass(generateAdapter = true)
internal data class GraphqlLoyaltyDataQueryResponse(
    override val data: GraphqlLoyaltyDataQueryResponseData?,
    val error: String?,
    override val errors: List<GraphqlError>?,
) : GraphqlFragmentsHolder<GraphqlLoyaltyDataQueryResponseData>
